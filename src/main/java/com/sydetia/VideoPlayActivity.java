/*
 * Plays one YouTube video full screen. onCreate records a screen view and starts player
 * initialization. The player reports back through the two listener methods, which either load the
 * value of the "uri" extra or show a failure toast.
 */
package com.sydetia;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubePlayerView;
import com.sydetia.util.EventTracker;
import com.sydetia.wam.R;

public class VideoPlayActivity extends com.google.android.youtube.player.YouTubeBaseActivity
        implements com.google.android.youtube.player.YouTubePlayer.OnInitializedListener {
    EventTracker analytics;
    private YouTubePlayerView playerView;

    @Override
    public void onInitializationFailure(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubeInitializationResult error) {
        Toast.makeText(this, "Initialization Failed", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onInitializationSuccess(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubePlayer player, boolean wasRestored) {

        // A restored player keeps the video it already had, so loading is skipped.
        if (!wasRestored) {
            String videoUrl = getIntent().getStringExtra("uri");
            player.setShowFullscreenButton(false);
            // Skips null, empty and the literal string "null", compared ignoring case; the
            // fullscreen button is hidden whenever the player is not restored.
            if (videoUrl != null && !videoUrl.isEmpty() && !"null".equalsIgnoreCase(videoUrl)) {
                player.loadVideo(videoUrl);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Component injection runs before analytics is used two lines below.
        SydeTiaApplication.getInstance(this).getAppComponent().inject(this);
        setContentView(R.layout.video_fullscreen);
        analytics.trackScreen(this, "VideoFullScreen");
        playerView = (YouTubePlayerView) findViewById(R.id.youtube_player);
        playerView.initialize(getString(R.string.wam_youtubeApiKey), this);
    }
}
