package com.dormeria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.gson.JsonObject;
import com.sydetia.standin.ApiStandIn;
import com.sydetia.testing.StandInTest;
import com.sydetia.wam.R;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import sun.misc.Unsafe;

/**
 * J32: the app's crash reporter (ProbeMonitor, CrashHandler, DispatchSender, DispatchFlushTask)
 * against the stand-in's beacon on 443 (the run's hosts file names api.crashbeacon.example).
 */
public class CrashReportTest extends StandInTest {

    /**
     * Holds characters with special meaning in form and URL encoding, so an exact match shows they
     * survived the trip to the beacon.
     */
    private static final String MESSAGE = "boom: 1+1 & 100%";

    /**
     * Synchronized because the crash thread adds to it while the test thread polls it.
     */
    private final List<Throwable> passedOn = Collections.synchronizedList(new ArrayList<Throwable>());
    /**
     * The default handler found before the test, put back by restore.
     */
    private Thread.UncaughtExceptionHandler before;
    private Context app;

    @Override
    protected int tlsPort() {
        return 443;
    }

    @Before
    public void installReporter() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's networks have no type name; a phone's are "MOBILE" and "WIFI".
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            // ReflectionHelpers writes the private mTypeName directly, since NetworkInfo offers no
            // public setter for it.
            ReflectionHelpers.setField(info, "mTypeName",
                    info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        }
        // The JVM keeps the handler of an earlier test's app: start from the platform's handler
        // (which records what the reporter passes on) and init as the app's start does.
        before = Thread.getDefaultUncaughtExceptionHandler();
        // Records instead of printing, so each test can compare exactly what reached the handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        // Called after the recorder is set, so the CrashHandler this installs passes crashes on to
        // the recorder.
        ProbeMonitor.init(app, app.getString(R.string.mobi_probe_app_id));
    }

    @After
    public void restore() throws Exception {
        setHostsFile(System.getProperty("jdk.net.hosts.file"));
        Thread.setDefaultUncaughtExceptionHandler(before);
    }

    @Test
    public void crashReachesTheBeaconWithTheDeviceFields() throws Exception {
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        // Added before the second init; the report shows the metadata survived that init and is
        // sent as a JSON object string.
        ProbeMonitor.addMetadata("UserId", "u-1");
        // The system reports low memory, as read at init.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.lowMemory = true;
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // init runs again so it reads the low-memory state just set.
        ProbeMonitor.init(app, app.getString(R.string.mobi_probe_app_id));
        Throwable crash = crashInTheApp();

        // Exactly one report, even though init ran twice.
        assertEquals(1, ApiStandIn.dispatches().size());
        JsonObject dispatch = ApiStandIn.dispatches().get(0);
        assertEquals("localdev", dispatch.get("appid").getAsString());
        JsonObject log = dispatch.getAsJsonObject("log");
        assertEquals("com.sydetia.wam", log.get("app_package").getAsString());
        assertEquals(35, log.get("device_os_ver").getAsInt());
        assertTrue(log.get("device_width").getAsInt() > 0);
        // A network counts as either mobile data or Wi-Fi, never both, so the two flags add up to
        // 1.
        assertEquals(1, log.get("device_data").getAsInt() + log.get("device_wifi").getAsInt());
        assertTrue(log.get("device_is_low_memory").getAsBoolean());
        // The message's "+", "&" and "%" arrive as thrown.
        assertTrue(log.get("error_dmp").getAsString().startsWith("java.lang.IllegalStateException: " + MESSAGE + "\n"));
        assertEquals("{\"UserId\":\"u-1\"}", log.get("metaData").getAsString());
        // The crash still reaches the handler the reporter replaced.
        assertSame(crash, passedOn.get(0));
    }

    @Test
    public void offlineCrashIsKeptAndSentByTheNextStart() throws Exception {
        // Switches name lookup to the offline file before the crash, so the report cannot be sent.
        setHostsFile(System.getProperty("jdk.net.hosts.file") + ".offline");
        crashInTheApp();
        SharedPreferences cache = app.getSharedPreferences("MOBIPROBE_DISPATCH_CACHE", Context.MODE_PRIVATE);
        // Finding "boom" from MESSAGE shows the report itself was stored, not just an empty entry.
        assertTrue(cache.getString("DSPT_CACHE", "").contains("boom"));
        assertTrue(ApiStandIn.dispatches().isEmpty());

        setHostsFile(System.getProperty("jdk.net.hosts.file"));
        ProbeMonitor.init(app, app.getString(R.string.mobi_probe_app_id));
        // The null default keeps the wait going while the entry is absent; it ends only once the
        // flush has emptied the stored entry.
        waitUntil("the flushed dispatch", () -> "".equals(cache.getString("DSPT_CACHE", null)));
        assertEquals(1, ApiStandIn.dispatches().size());
        assertTrue(ApiStandIn.dispatches().get(0).getAsJsonObject("log").get("error_dmp")
                .getAsString().contains("boom"));
    }

    /** A report that can't be built (here: no package info) still leaves the crash to the handler before. */
    @Test
    public void aCrashWhoseReportFailsStillReachesThePreviousHandler() throws Exception {
        // Set on the shared instance, so the report built at crash time has no package info.
        DeviceInfo.getInstance().setPackageInfo(null);
        assertEquals(MESSAGE, crashInTheApp().getMessage());
        assertTrue(ApiStandIn.dispatches().isEmpty());
    }

    @Test
    public void anIdOfOtherLengthInstallsNothing() {
        // Cleared first, so any handler seen afterwards could only have come from this init.
        Thread.setDefaultUncaughtExceptionHandler(null);
        // The id's length differs from the one init accepts, so init installs no handler and
        // leaves the null in place.
        ProbeMonitor.init(app, "local");
        assertEquals(null, Thread.getDefaultUncaughtExceptionHandler());
    }

    /** An exception no code catches, on one of the app's threads; returns once it is passed on. */
    private Throwable crashInTheApp() throws InterruptedException {
        // A separate thread, because an uncaught exception there goes to the default handler while
        // the test thread carries on.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException(MESSAGE);
        });
        worker.start();
        worker.join();
        // Besides the join, the wait on passedOn keeps the test from depending on when the
        // reporter passes the crash on.
        waitUntil("the crash passed on", () -> !passedOn.isEmpty());
        // Returns the first one recorded; each test crashes once, so that is this crash.
        return passedOn.get(0);
    }

    /**
     * Points the JVM's hosts-file name service (-Djdk.net.hosts.file; JDK 17 reads the file on
     * each lookup) at another file and drops cached lookups. A missing file makes every name
     * unknown, as on a phone without network.
     */
    private static void setHostsFile(String path) throws Exception {
        // theUnsafe is read reflectively because Unsafe has no public accessor; Unsafe then
        // reaches JDK-private fields that setAccessible cannot open under module rules.
        Field theUnsafe = Unsafe.class.getDeclaredField("theUnsafe");
        theUnsafe.setAccessible(true);
        Unsafe unsafe = (Unsafe) theUnsafe.get(null);
        Field service = InetAddress.class.getDeclaredField("nameService");
        // nameService is static, so its value is read at the field's static base and offset.
        Object hosts = unsafe.getObject(unsafe.staticFieldBase(service), unsafe.staticFieldOffset(service));
        // Overwrites the hosts file path held by the name service object.
        unsafe.putObject(hosts, unsafe.objectFieldOffset(hosts.getClass().getDeclaredField("hostsFile")), path);
        // Cached lookups are dropped, or names resolved before the switch would still resolve.
        Field cache = InetAddress.class.getDeclaredField("cache");
        ((Map<?, ?>) unsafe.getObject(unsafe.staticFieldBase(cache), unsafe.staticFieldOffset(cache))).clear();
    }
}
