/*
 * Calls APPMonitor.start on the Robolectric application and checks that it keeps the context and
 * makes a broadcast manager, but never gets as far as the reporter or writing its log file.
 */
package com.baidu.matt.APPMonitor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class APPMonitorStartTest {
    /**
     * As BgbeduApplication.initMonitor calls it. This host has no hooking runtime, so start keeps
     * the context and broadcast manager of the main process, then stops before the reporter, the
     * hooks and the config thread: nothing is stored or uploaded.
     */
    @Test
    public void startWithoutHookRuntimeStopsBeforeReporter() {
        Context context = RuntimeEnvironment.getApplication();

        APPMonitor.start(context);

        assertSame(context, APPMonitor.context());
        assertNotNull(APPMonitor.getBroadcastManager());
        // Null worker and handler on Reporter show that start returned before the reporter was set
        // up.
        assertNull(Reporter.worker);
        assertNull(Reporter.handler);
        assertFalse(new File(context.getFilesDir(), "appm.log").exists());
    }
}
