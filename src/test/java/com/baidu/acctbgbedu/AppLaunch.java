/*
 * Runs as one JUnit test under Robolectric with native graphics, so views draw into real bitmaps.
 * launch wraps the run in BackendServer start and stop, and the finally block stops the server
 * even when a step throws. run reads the manifest, then calls opened once per requested open
 * against the same Application object. opened follows a chain of intents: for each screen it
 * builds the activity, advances the main looper and real time together, records the texts, dialog
 * and picture, and follows the next activity started.
 */
package com.baidu.acctbgbedu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The start command: does the host's part of starting the app (mvn -q test -Dtest=AppLaunch).
 * Robolectric creates the Application that the manifest names; this starts the activity that
 * answers MAIN/LAUNCHER (or -Dlaunch.activity=CLASS with -Dlaunch.extras=key=value,...), runs the
 * main looper with its delayed tasks, and follows each activity the screen starts, for
 * -Dlaunch.steps screens, waiting up to -Dlaunch.seconds on each; -Dlaunch.opens=N opens the app
 * N times in one process, its data kept between opens as on a phone. Each screen's class name and visible texts are printed and its picture
 * is written under target/screens/. The local backend (stubs/backend BackendServer) runs meanwhile,
 * and the emulated phone has free storage (1 GB), which Robolectric does not report by itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLaunch {

    @Test
    public void launch() throws Exception {
        com.baidu.acctbgbedu.backend.BackendServer.start();
        try {
            run();
        } finally {
            com.baidu.acctbgbedu.backend.BackendServer.stop();
        }
    }

    private void run() throws Exception {
        // The three counts are total, free and available blocks for external storage.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        Application app = RuntimeEnvironment.getApplication();
        String manifest = new String(java.nio.file.Files.readAllBytes(new File("src/main/AndroidManifest.xml").toPath()), "UTF-8");
        // Takes the first android:name inside the application tag. A leading dot is resolved
        // against the package, so .App in com.x gives com.x.App.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<application[^>]*android:name=\"([^\"]+)\"").matcher(manifest);
        String appClass = m.find() ? (m.group(1).startsWith(".") ? app.getPackageName() + m.group(1) : m.group(1)) : null;
        // A mismatch only prints a notice; the run goes on with whatever Application Robolectric
        // created.
        if (appClass != null && !app.getClass().getName().equals(appClass)) {
            System.out.println("not yet in the build: application " + appClass);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Defaults are 6 screens per open, 1 open and 8 seconds per screen.
        int steps = Integer.getInteger("launch.steps", 6);
        for (int open = 1; open <= Integer.getInteger("launch.opens", 1); open++) {
            System.out.println("== open " + open);
            opened(app, dir, open, steps);
        }
    }

    /** One open of the app: its first screen, then the screens it starts, up to steps. */
    private static void opened(Application app, File dir, int open, int steps) throws Exception {
        Intent intent;
        String start = System.getProperty("launch.activity");
        if (start != null && !start.isEmpty()) {
            // A leading dot is resolved against the package, as for the application class.
            intent = new Intent().setClassName(app, start.startsWith(".") ? app.getPackageName() + start : start);
        } else {
            // This is null when no activity answers MAIN/LAUNCHER; with no extras, the loop below
            // then runs zero times.
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        String extras = System.getProperty("launch.extras", "");
        // Each pair splits at its first '=', so a=b=c gives a → b=c. A pair with no key, such as
        // =x or a bare word, is skipped, and values cannot contain commas.
        for (String pair : extras.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        for (int step = 1; step <= steps && intent != null; step++) {
            ComponentName component = intent.getComponent();
            Class<? extends Activity> cls;
            try {
                // A class that fails to load ends only this open; run still goes on to the next
                // one.
                cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("not yet in the build: activity " + component.getClassName());
                return;
            }
            // setup drives the activity through create, start, postCreate, resume and visible
            // before the wait begins.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Background threads run in real time and delayed tasks on the looper's clock: advance both
            // until the screen starts another activity or the time is up.
            Intent next = null;
            // The default 8 seconds gives up to 80 rounds of 100 ms. The first start seen, whether
            // from the activity or the application, ends the wait early.
            for (long ms = 0; ms < 1000 * Long.getLong("launch.seconds", 8) && next == null; ms += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                next = shadowOf(activity).getNextStartedActivity();
                if (next == null) {
                    // Starts made through the application context are recorded on the
                    // application's shadow, not the activity's.
                    next = shadowOf(app).getNextStartedActivity();
                }
            }
            System.out.println("== screen " + step + ": " + cls.getName());
            View decor = activity.getWindow().getDecorView();
            System.out.println("   texts: " + texts(decor, new ArrayList<String>()));
            // The latest dialog shown anywhere in the process; it may belong to an earlier screen,
            // so it is printed only while still showing.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("   dialog: " + texts(dialog.getWindow().getDecorView(), new ArrayList<String>()));
            }
            // The first open writes names like 3-MainActivity.png and later opens write names like
            // 2.3-MainActivity.png, so no picture overwrites another.
            shot(decor, new File(dir, (open > 1 ? open + "." : "") + step + "-" + cls.getSimpleName() + ".png"));
            // When no start was seen, next is null and the chain stops before the step limit.
            intent = next;
        }
    }

    private static List<String> texts(View view, List<String> out) {
        // Hidden subtrees are skipped entirely; the walk is depth-first in child order.
        if (!view.isShown()) {
            return out;
        }
        // Buttons and edit fields are TextViews too, so their labels count; empty texts are left
        // out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static void shot(View view, File file) throws Exception {
        // An unlaid-out view has zero size and createBitmap would throw on it, so no picture is
        // written.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }
}
