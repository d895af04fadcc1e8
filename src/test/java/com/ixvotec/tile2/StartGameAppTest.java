/*
 * Runs the pay-channel start and checks what it left in place: channel, native library, crash
 * handler, pay agent, config getter, and the launch and app-state reports.
 */
package com.ixvotec.tile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixvotec.NativeLog;
import com.ixvotec.common.ChannelConfig;
import com.ixvotec.crashreport.CrashReporter;
import com.ixvotec.pay.PayAgentHolder;
import com.ixvotec.tile2.ui.ReportService;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start as Android runs it: GameApp is created from the manifest (pay channel), the
 * services it starts are run, and an activity comes to the foreground and goes to the background.
 * The README's start command runs this test; it prints what the start did.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGameAppTest {

    @Test
    public void payChannelStart() throws Exception {
        // Taken first, so every native report from the steps below is captured.
        long mark = NativeLog.mark();
        GameApp app = (GameApp) RuntimeEnvironment.getApplication();
        System.out.println("GameApp started: channel=" + ChannelConfig.getChannelName()
            + ", native library loaded=" + GameApp.nativeLibLoaded + " (android.app.lib_name)"
            + ", later SDKs loaded=" + !GameApp.laterLoadCn);

        Intent started;
        // Drains each service the start queued; each must be ReportService, and its start command
        // is run as Android would run it.
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("service started: " + started.getComponent().getClassName());
            assertEquals(ReportService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildService(ReportService.class, started).create().startCommand(0, 1);
        }
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        // setup brings the activity to the foreground, then pause and stop send it to the
        // background. The reports must come in that order.
        game.pause().stop();
        String reports = NativeLog.since(mark);
        System.out.print("reported to the game library:\n" + reports);

        assertEquals("pay", ChannelConfig.getChannelName());
        assertTrue(GameApp.nativeLibLoaded);
        // An empty nativelib log means the library loaded without any fallback messages.
        assertTrue(ShadowLog.getLogsForTag("nativelib").isEmpty());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashReporter);
        assertNotNull(PayAgentHolder.getPayAgent());
        assertNotNull(Cocos2dxHelper.getCloudConfigGetter());
        assertTrue(reports, reports.contains("reportData app_launch "));
        assertTrue(reports, reports.contains("channel=pay"));
        assertTrue(reports, reports.contains("version=42"));
        assertTrue(reports, reports.contains("reportData app_state state=foreground false\n"
            + "reportData app_state state=background false\n"));
    }
}
