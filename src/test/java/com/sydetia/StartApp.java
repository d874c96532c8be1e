/*
 * Runs the app as a launcher would, against ApiStandIn serving the chosen data folder, and reports
 * where the app settles. start resolves the manifest's LAUNCHER activity and starts it through
 * start(Intent). It then loops: it idles the main looper, follows any in-package activity the
 * current one starts, and counts quiet looks until QUIET_LOOKS come in a row or TIMEOUT_MS passes.
 * Afterwards it prints the final screen's texts and those of its showing dialogs through indent,
 * and writePng draws the activity and dialog windows into one bitmap.
 */
package com.sydetia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.sydetia.standin.ApiStandIn;
import com.sydetia.testing.StandInTest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): {@code mvn -B test -Dtest=StartApp [-Dwam.data=FOLDER]}. Not part
 * of the default test run (surefire excludes it).
 *
 * It plays the host and nothing else: the API stand-in on the data folder (default stubs/data),
 * the manifest's LAUNCHER activity resolved through the PackageManager and started, the main
 * looper run until the app stops moving, and every activity that the app starts by itself
 * followed as Android would (the one left behind is paused and stopped, a finished one
 * destroyed). It prints the activity reached with its visible texts and those of any dialog it
 * shows, and writes a PNG of the screen to target/start-screen.png (the build dir's, when
 * -Dbuild.dir is given). No clicks and no calls into the app's classes.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends StandInTest {
    /** The app has stopped moving once this many looks in a row find nothing new. */
    private static final int QUIET_LOOKS = 20;
    /**
     * Upper bound for the whole watch loop: a screen that never goes quiet stops being watched
     * after 60 seconds and is reported as it is.
     */
    private static final long TIMEOUT_MS = 60_000;

    @Override
    protected Path dataDir() {
        // The wam.data system property replaces the example data folder, so the same run can be
        // pointed at other data.
        return Paths.get(System.getProperty("wam.data", EXAMPLE_DATA.toString()));
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // resolveActivity matches the intent against the manifest's filters; null means no
        // activity in this package declares both MAIN and LAUNCHER.
        ResolveInfo resolved = context.getPackageManager().resolveActivity(launcher, 0);
        if (resolved == null) {
            throw new AssertionError("the manifest declares no LAUNCHER activity");
        }
        // The explicit component plus NEW_TASK gives the intent a launcher sends when it starts
        // the app from outside any task.
        launcher.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        System.out.println("START " + launcher.getComponent().flattenToShortString()
                + " against " + ApiStandIn.apiUrl() + " (data: " + dataDir() + ")");

        ActivityController<? extends Activity> current = start(launcher);
        // The deadline is fixed once here, and every pass of the loop is checked against it.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        int quiet = 0;
        while (quiet < QUIET_LOOKS && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity hands out one started intent per call, so a second intent
            // waits for the next pass.
            Intent next = shadowOf(current.get()).getNextStartedActivity();
            if (next != null) {
                ActivityInfo target = next.resolveActivityInfo(context.getPackageManager(), 0);
                // Intents that resolve to nothing or to another package are printed and not
                // started, since only the app's own activity classes can be built here.
                if (target == null || !context.getPackageName().equals(target.packageName)) {
                    System.out.println("STARTED OUTSIDE THE APP " + next);
                } else {
                    System.out.println("FOLLOW " + target.name);
                    next.setClassName(target.packageName, target.name);
                    ActivityController<? extends Activity> previous = current;
                    // Pause the old activity, start the new one, then stop the old one: this is
                    // Android's order, in which the old screen stays visible until the new one is
                    // resumed.
                    previous.pause();
                    current = start(next);
                    previous.stop();
                    // Only an activity that called finish is destroyed; the others stay stopped,
                    // as they would in the back stack.
                    if (previous.get().isFinishing()) {
                        previous.destroy();
                    }
                }
                // Any transition resets the count, so quiet is measured from the latest screen on.
                quiet = 0;
            } else if (current.get().isFinishing()) {
                current.pause().stop().destroy();
                System.out.println("FINISHED " + current.get().getClass().getName() + " (nothing left on screen)");
                break;
            } else {
                boolean moving = ApiStandIn.busy() || !shadowOf(Looper.getMainLooper()).isIdle();
                quiet = moving ? 0 : quiet + 1;
            }
        }

        Activity activity = current.get();
        System.out.println("SCREEN " + activity.getClass().getName());
        System.out.print(indent(texts(activity)));
        // Only dialogs still showing are printed; the list of shown dialogs can also hold ones
        // that were dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("DIALOG " + dialog.getClass().getName());
                System.out.print(indent(texts(dialog.getWindow().getDecorView())));
            }
        }
        // The build.dir property replaces the default output folder, target.
        File png = new File(System.getProperty("build.dir", "target"), "start-screen.png");
        writePng(activity, png);
        System.out.println("PNG " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's explicit component, which the launcher and follow
        // steps set with setClassName before calling here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup drives create, start, postCreate, resume and visible, so the returned activity is
        // on screen.
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The activity's window, then each dialog window shown over it, at its place on screen. */
    private static void writePng(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; xhdpi is two pixels per dp, so
        // w360dp-h640dp gives at most 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Painting white first means transparent parts of the windows come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                if ((attributes.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    // A dimming dialog darkens everything drawn before it; for example, a
                    // dimAmount of 0.6 gives round(255 * 0.6) = 153 as the alpha of black.
                    canvas.drawColor(Color.argb(Math.round(255 * attributes.dimAmount), 0, 0, 0));
                }
                // Placed as the window manager places it: by the window's gravity on the screen.
                Rect at = new Rect();
                // Gravity.apply places a rectangle of the dialog window's size inside the bitmap's
                // bounds, offset by the window's x and y, and writes the result into at.
                Gravity.apply(attributes.gravity, window.getWidth(), window.getHeight(),
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), attributes.x, attributes.y, at);
                // save and restore keep one dialog's translation from shifting the next dialog.
                canvas.save();
                canvas.translate(at.left, at.top);
                window.draw(canvas);
                canvas.restore();
            }
        }
        // mkdirs makes the output folder if it is missing; its result is not checked, so a folder
        // that cannot be made shows up as an exception when the stream opens.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String indent(String lines) {
        // Every line gets two spaces in front, and the two spaces left after a final newline are
        // cut; for example "a\nb\n" becomes "  a\n  b\n".
        return lines.isEmpty() ? "" : "  " + lines.replace("\n", "\n  ").replaceAll("  $", "");
    }
}
