// Stand-in for the YouTube Android Player API (it needs the YouTube app on a device): the player
// that a YouTubePlayerView hands its listener.
package com.google.android.youtube.player;

import java.util.List;

public interface YouTubePlayer {

    void loadVideo(String videoId);

    void loadVideos(List<String> videoIds);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }
}
