/*
 * Tests two receivers through broadcasts sent the way Android sends them. setNetwork changes the
 * shadow ConnectivityManager's active network and sends the sticky connectivity broadcast.
 * broadcastAsAndroid delivers a package-replaced broadcast only to the receivers whose manifest
 * filters match its data. The network test counts the warning dialogs that are showing, by their
 * title, and the update test reads analytics hits from the GAv4 debug log.
 */
package com.sydetia.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;

import com.sydetia.MainActivity;
import com.sydetia.testing.StandInTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * J30 (the "Network Not Available" warning of the open screens) and J31 (the app's update
 * recorded when Android replaces its package).
 */
public class ReceiverTest extends StandInTest {

    @Test
    public void losingTheNetworkWarnsOnceUntilItComesBack() throws Exception {
        // Starting connected means the sticky broadcast the main screen hears when it registers
        // reports no loss.
        setNetwork(true);
        MainActivity main = openApp();
        assertEquals(0, networkWarnings());

        setNetwork(false);
        assertEquals(1, networkWarnings());
        // A second loss while the first warning shows adds none.
        setNetwork(false);
        assertEquals(1, networkWarnings());

        setNetwork(true);
        // After the network returns, a new loss warns again, so two warnings are showing.
        setNetwork(false);
        assertEquals(2, networkWarnings());
        // The warning must not close the main screen.
        assertFalse(main.isFinishing());
    }

    @Test
    public void replacingTheAppsOwnPackageRecordsTheUpdate() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The analytics library's hits reach the log only when its tag is loggable at debug level.
        ShadowLog.setLoggable("GAv4", Log.DEBUG);
        // Another package's replacement comes first and must record nothing.
        broadcastAsAndroid(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.other")));
        broadcastAsAndroid(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName())));

        // Google Analytics' own debug log (tag GAv4) lists each hit it is given.
        waitUntil("the analytics hit", () -> hits().contains("ec=AppUpdate"));
        // Settling after the first hit gives any second hit time to appear.
        settle();
        String hits = hits();
        assertTrue(hits, hits.contains("ea=success, ec=AppUpdate, el=2017090301"));
        // The first and last index are equal only when ec=AppUpdate occurs once, so the update is
        // recorded a single time.
        assertEquals(hits, hits.indexOf("ec=AppUpdate"), hits.lastIndexOf("ec=AppUpdate"));
    }

    /**
     * Android's CONNECTIVITY_ACTION after the active network comes or goes; it is sticky, so a
     * screen registering for it hears the current state at once.
     */
    private static void setNetwork(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, connected,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // The intent carries no extras; receivers read the state from the ConnectivityManager set
        // above.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    private static long networkWarnings() {
        // Counts only dialogs that are still showing and carry the warning's title; dismissed
        // dialogs drop out.
        return shownDialogs(AlertDialog.class).stream()
                .filter(dialog -> "Network Not Available".equals(String.valueOf(shadowOf(dialog).getTitle()))).count();
    }

    /**
     * Delivers a broadcast to the manifest's receivers whose filters take it, as Android does
     * (Robolectric's own delivery ignores the filters' data schemes).
     */
    private static void broadcastAsAndroid(Intent intent) {
        Context app = RuntimeEnvironment.getApplication();
        // queryBroadcastReceivers applies the manifest filters, data scheme included, so only
        // matching receivers are listed.
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            // Each receiver gets an explicit copy of the intent that names its class, so
            // Robolectric delivers it to that receiver alone.
            app.sendBroadcast(new Intent(intent).setClassName(app.getPackageName(), receiver.activityInfo.name));
        }
        settle();
    }

    private static String hits() {
        StringBuilder hits = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4")) {
            // Only the delivery lines are kept, one per hit, so each hit appears once in the
            // result.
            if (item.msg.startsWith("Hit delivery requested")) {
                hits.append(item.msg).append('\n');
            }
        }
        return hits.toString();
    }
}
