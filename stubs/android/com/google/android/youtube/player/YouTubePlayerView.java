// Stand-in for the YouTube Android Player API's YouTubePlayerView, which no registry serves. A
// stand-in for a player, not a player: initialize(key, listener) answers on the main thread with a
// player when the developer key is non-empty (else DEVELOPER_KEY_INVALID), and that player shows
// the loaded video id as this view's text.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    private final TextView videoText;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoText = new TextView(context);
        videoText.setGravity(Gravity.CENTER);
        addView(videoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Answers the listener once the main thread is free, as the real service connection does. */
    @Override
    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (developerKey == null || developerKey.isEmpty()) {
                    listener.onInitializationFailure(YouTubePlayerView.this,
                            YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
                } else {
                    listener.onInitializationSuccess(YouTubePlayerView.this, new ViewPlayer(), false);
                }
            }
        });
    }

    /** The player handed out by initialize: it shows the loaded video id in this view. */
    private class ViewPlayer implements YouTubePlayer {

        /** The stand-in player has no fullscreen button. */
        @Override
        public void setShowFullscreenButton(boolean show) {
        }

        @Override
        public void loadVideo(String videoId) {
            videoText.setText(videoId);
        }
    }
}
