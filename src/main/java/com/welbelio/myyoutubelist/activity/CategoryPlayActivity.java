/*
 * Reads the category name from the launching intent, shows it as the title and collects the video
 * ids that DBInterface returns for it. It then initialises the player view with this activity as
 * the listener, and loads the whole id list once the player is ready. The ids are gathered before
 * initialize is called, so videoIds is complete whenever onInitializationSuccess reads it.
 */
package com.welbelio.myyoutubelist.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.welbelio.myyoutubelist.MyUtil;
import com.welbelio.myyoutubelist.R;
import com.welbelio.myyoutubelist.db.DBInterface;
import com.welbelio.myyoutubelist.model.MyVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays every video saved in the category of the extra "category", in the order getMyList returns
 * them, as one playlist.
 */
public class CategoryPlayActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Filled once in onCreate in the order getMyList returns. It stays empty for a category with
     * no saved videos.
     */
    List<String> videoIds = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_play);

        String category = getIntent().getStringExtra("category");
        TextView title = findViewById(R.id.textView1);
        title.setText(category);

        for (MyVideo mv : new DBInterface(this).getMyList(category)) {
            videoIds.add(mv.getVIDEO_ID());
        }

        YouTubePlayerView playerView = findViewById(R.id.player);
        playerView.initialize(MyUtil.youtubeKey, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When wasRestored is true the player has brought back its own saved state, for example
        // after a configuration change. Loading again would restart the list from its first video.
        if (!wasRestored) {
            player.loadVideos(videoIds);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
    }
}
