// Stand-in for the YouTube Android Player API (it needs the YouTube app on a device): a thumbnail
// view whose initialize hands the listener a loader on the main thread, as the real one does once
// ready. A loaded "thumbnail" is a plain slate-grey placeholder described by its video id; nothing is
// fetched.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, final OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationSuccess(this, new Loader()));
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult error);
    }

    private class Loader implements YouTubeThumbnailLoader {
        private OnThumbnailLoadedListener listener;

        @Override
        public void setVideo(String videoId) {
            setImageDrawable(new ColorDrawable(0xFF455A64));
            setContentDescription(videoId);
            if (listener != null) {
                listener.onThumbnailLoaded(YouTubeThumbnailView.this, videoId);
            }
        }

        @Override
        public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
            this.listener = listener;
        }
    }
}
