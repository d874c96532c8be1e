// Stand-in for the YouTube Android Player API's YouTubeBaseActivity, which no registry serves. The
// real one is the Activity base class that a YouTubePlayerView needs; the stand-in player needs
// nothing from its activity, so this is a plain android.app.Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
