// Stand-in for the YouTube Android Player API (it needs the YouTube app on a device): the result
// of a failed initialization. The stand-in never fails, so it names no reason.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
