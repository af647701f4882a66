/*
 * Reads the videoId and title extras, shows the title, and puts the note stored for that video in
 * an editable field. The button saves the field back through DBInterface. Meanwhile the player
 * view initialises with this activity as the listener and loads the one video once it is ready.
 * videoId is set before initialize is called, so the callback always has it; the myDesc and
 * category extras are not read here.
 */
package com.welbelio.myyoutubelist.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.welbelio.myyoutubelist.MyUtil;
import com.welbelio.myyoutubelist.R;
import com.welbelio.myyoutubelist.db.DBInterface;

/**
 * Plays the tapped video and keeps the personal note of it. Started by a CustomAdapter row with
 * the extras title, videoId, myDesc and category.
 */
public class VideoWatchActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    /**
     * Kept as a field so the save listener reuses the instance created in onCreate.
     */
    DBInterface dbInterface;
    String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_watch);

        Intent intent = getIntent();
        videoId = intent.getStringExtra("videoId");
        dbInterface = new DBInterface(this);

        TextView title = findViewById(R.id.textView1);
        title.setText(intent.getStringExtra("title"));

        // The note is read from the database, so it is the last saved one.
        final EditText myDesc = findViewById(R.id.editText);
        myDesc.setText(dbInterface.getMyDesc(videoId));

        Button saveBtn = findViewById(R.id.button);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The field is read at tap time, so the last typed text is stored under this video
                // id. Leaving the screen without tapping saves nothing.
                dbInterface.updateMyDesc(videoId, myDesc.getText().toString());
                Toast.makeText(getApplicationContext(), "saved (:", Toast.LENGTH_SHORT).show();
            }
        });

        YouTubePlayerView playerView = findViewById(R.id.player);
        playerView.initialize(MyUtil.youtubeKey, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // A restored player already holds its video and position. Loading again would restart the
        // video from the beginning.
        if (!wasRestored) {
            player.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
    }
}
