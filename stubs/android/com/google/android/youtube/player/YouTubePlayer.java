// Stand-in for the YouTube Android Player API's YouTubePlayer interface, which no registry serves,
// with the members the app calls. The stand-in player (in YouTubePlayerView) plays nothing: it
// takes the video id and shows it.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Shows or hides the player's fullscreen button. */
    void setShowFullscreenButton(boolean show);

    /** Loads the video with this YouTube id and starts playing it. */
    void loadVideo(String videoId);

    /** What a player is initialized from (a YouTubePlayerView). */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult error);
    }
}
