/*
 * Starts BackendServer on a modified copy of its data file, lets SplashManager fetch the launch
 * configuration, then checks both the stored force-update URL and the dialog that opens it. The
 * backend.data system property points the server at the copy; after the test the server is stopped
 * and the property cleared, so later tests use the default file.
 */
package com.baidu.acctbgbedu.forcelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.splash.SplashManager;
import com.baidu.acctbgbedu.utils.AppHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * When the launch configuration lists the installed version (1.0) as abandoned, its update URL is
 * kept and the forced-update dialog sends the user there.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceUpdateDialogTest {

    @After
    public void stopBackend() {
        BackendServer.stop();
        System.clearProperty("backend.data");
    }

    @Test
    public void abandonedVersionShowsUpdateDialog() throws Exception {
        // The stub data is read relative to the working directory, so the test must run from the
        // module root; replacing "1.0.0-beta" with "1.0" makes the configuration list the
        // installed version as abandoned.
        String data = new String(Files.readAllBytes(new File("stubs/backend/data.json").toPath()), StandardCharsets.UTF_8)
                .replace("\"1.0.0-beta\"", "\"1.0\"");
        // A temporary copy, deleted when the JVM exits, leaves the shared stub file unchanged.
        File file = File.createTempFile("backend", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), data.getBytes(StandardCharsets.UTF_8));
        // The property is set before start so the server comes up on the copy.
        System.setProperty("backend.data", file.getPath());
        BackendServer.start();

        SplashManager manager = new SplashManager(RuntimeEnvironment.getApplication());
        manager.startFetchAd();
        // The fetch runs in the background, so the test polls every 100 ms for up to about ten
        // seconds; getForceUpdateUrl must return an empty string rather than null until the URL is
        // stored, or isEmpty would throw.
        for (int i = 0; i < 100 && AppHelper.getForceUpdateUrl().isEmpty(); i++) {
            Thread.sleep(100);
        }
        String url = AppHelper.getForceUpdateUrl();
        assertEquals("http://bgb.example/static/acctbgbedu.apk", url);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialog is built directly with the fetched URL; only the message text is checked
        // among its strings.
        new ForceUpdateDialog(host).showDialog("温馨提示", "请更新", "确定", url);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请更新", ((TextView) dialog.getWindow().findViewById(R.id.contentview)).getText().toString());

        dialog.getWindow().findViewById(R.id.confirmbutton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming must fire an ACTION_VIEW intent for exactly that URL; reading it from the
        // application shadow finds it whichever context started it.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
    }
}
