// Stand-in for android-irr's (net.mediavrog.irr, "integrated rating request") DefaultRuleEngine,
// which no registry serves. It counts app starts in the SharedPreferences file
// "<package>.irr_default_rule_engine" and decides when IrrLayout shows its rating nudge: after at
// least APP_START_COUNT starts, until the user has decided once. Its DefaultOnUserDecisionListener
// opens the app's Play Store page when the user accepts to rate.
package net.mediavrog.irr;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

public class DefaultRuleEngine {

    /** App starts needed before the nudge shows. */
    static final int APP_START_COUNT = 3;

    private static final String KEY_APP_STARTS = "app_starts";
    private static final String KEY_DECISION = "decision";

    /** Counts one start of the app; call it once per start. */
    public static void trackAppStart(Context context) {
        SharedPreferences prefs = prefs(context);
        prefs.edit().putInt(KEY_APP_STARTS, prefs.getInt(KEY_APP_STARTS, 0) + 1).apply();
    }

    /** True when the app has started often enough and the user has not decided yet. */
    static boolean isNudgeDue(Context context) {
        SharedPreferences prefs = prefs(context);
        return prefs.getInt(KEY_APP_STARTS, 0) >= APP_START_COUNT && !prefs.contains(KEY_DECISION);
    }

    /** Records the user's final decision (the state it was taken in), which ends the nudging. */
    static void trackDecision(Context context, IrrLayout.State state) {
        prefs(context).edit().putString(KEY_DECISION, state.name()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + ".irr_default_rule_engine",
                Context.MODE_PRIVATE);
    }

    /**
     * Accepting to rate opens the app's page in the Play Store. Accepting to give feedback, and
     * dismissing, do nothing more: no feedback url is set.
     */
    public static class DefaultOnUserDecisionListener implements IrrLayout.OnUserDecisionListener {

        @Override
        public void onAccept(Context context, IrrLayout.State state) {
            if (state == IrrLayout.State.RATE) {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName())));
            }
        }

        @Override
        public void onDismiss(Context context, IrrLayout.State state) {
        }
    }
}
