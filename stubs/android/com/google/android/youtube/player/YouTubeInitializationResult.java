// Stand-in for the YouTube Android Player API's YouTubeInitializationResult, which no registry
// serves: the outcome handed to OnInitializedListener.onInitializationFailure. The stand-in player
// fails only for a missing developer key.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * This stub has only this value; the real enum also has others, such as SUCCESS and
     * SERVICE_MISSING.
     */
    DEVELOPER_KEY_INVALID
}
