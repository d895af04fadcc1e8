/*
 * Checks how the app loads its cloud config and what it reports about game updates. Each test
 * writes JSON to cloudconfig.json in the files directory, then calls GameApp.onCreate again. It
 * then reads values back through the getter the app gives Cocos2dxHelper, or through the dmc SDK's
 * config object. Every value in the JSON is a string nested under a numeric group key and a
 * section name, so the typed getters must parse it. NativeLog.mark and since capture the native
 * reports made between two points.
 */
package com.ixvotec.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.cmcm.dmc.sdk.a_2;
import com.cmcm.dmc.sdk.b_2;
import com.ixvotec.NativeLog;
import com.ixvotec.tile2.GameApp;
import com.ixvotec.util.executor.BackgroundExecutor;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.ICloudConfigGetter;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudConfigTest {
    /**
     * Group 3, section ad, has one field for each typed getter, including a long beyond int range
     * and the non-numeric "x7". Group 1 holds the newest game version, 43, which is compared with
     * the running version 42.
     */
    private static final String CONFIG = "{\"3\": {\"ad\": {\"when\": \"7\", \"rate\": \"0.25\", \"on\": \"true\","
        + " \"name\": \"picks\", \"big\": \"9000000000\", \"bad\": \"x7\"}},"
        + " \"1\": {\"game_update\": {\"latest_version\": \"43\"}}}";

    private GameApp app;

    @Before
    public void setUp() {
        app = (GameApp) RuntimeEnvironment.getApplication();
    }

    private void writeConfig(String json) throws Exception {
        Files.write(new File(app.getFilesDir(), "cloudconfig.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void engineGetterReadsTheConfigFileAndReportsNewerGame() throws Exception {
        writeConfig(CONFIG);
        long mark = NativeLog.mark();
        app.onCreate();
        ICloudConfigGetter getter = Cocos2dxHelper.getCloudConfigGetter();

        // getData returns the whole section as compact JSON, with no space after the colons, and
        // null for an unknown section.
        assertTrue(getter.getData(3, "ad").contains("\"rate\":\"0.25\""));
        assertNull(getter.getData(3, "missing"));
        assertEquals("picks", getter.getStringValue(3, "ad", "name", "none"));
        assertEquals("none", getter.getStringValue(4, "ad", "name", "none"));
        assertEquals(7, getter.getIntValue(3, "ad", "when", -1));
        // "x7" cannot be parsed, so the int getter returns the default -1 instead of throwing.
        assertEquals(-1, getter.getIntValue(3, "ad", "bad", -1));
        assertEquals(9000000000L, getter.getLongValue(3, "ad", "big", -1));
        assertEquals(-1L, getter.getLongValue(3, "ad", "missing", -1));
        assertTrue(getter.getBooleanValue(3, "ad", "on", false));
        // name holds "picks", not a boolean, and the test expects true, the default given.
        assertTrue(getter.getBooleanValue(3, "ad", "name", true));
        assertEquals(0.25, getter.getDoubleValue(3, "ad", "rate", 1.5), 0);
        assertEquals(1.5, getter.getDoubleValue(3, "ad", "missing", 1.5), 0);
        // 43 is newer than the running 42, so onCreate reports game_update_available with both
        // numbers.
        assertTrue(NativeLog.since(mark).contains("reportData game_update_available current=42&latest=43 false"));
    }

    @Test
    public void dmcChannelLoadsOnTheBackgroundExecutor() throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
            .applicationInfo.metaData.putString("channel", "dmc");
        writeConfig("{\"5\": {\"dmc\": {\"when\": \"11\", \"on\": \"true\", \"name\": \"dmc-on\"}}}");
        // The first background task blocks on this latch, so the load queued by onCreate cannot
        // run yet. The read just after therefore sees only the default 0.
        CountDownLatch hold = new CountDownLatch(1);
        BackgroundExecutor.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        app.onCreate();
        a_2 dmc = b_2.a().getCloudConfig();
        assertEquals(0, dmc.a(5, "dmc", "when", 0));
        hold.countDown();
        // A task queued after the load, and awaited, lets the test read only once the load has
        // finished; this relies on tasks running in the order they were queued.
        CountDownLatch drained = new CountDownLatch(1);
        BackgroundExecutor.execute(drained::countDown);
        drained.await();

        assertEquals(11, dmc.a(5, "dmc", "when", 0));
        assertTrue(dmc.a(5, "dmc", "on", false));
        assertEquals("dmc-on", dmc.a(5, "dmc", "name", "def"));
        assertEquals("def", dmc.a(5, "other", "name", "def"));
    }

    @Test
    public void updateBroadcastReloadsTheFile() throws Exception {
        writeConfig("{\"2\": {\"level\": {\"when\": \"1\"}}}");
        app.onCreate();
        // The getter is fetched once, before the reload, and must still show the new value
        // afterwards.
        ICloudConfigGetter getter = Cocos2dxHelper.getCloudConfigGetter();
        assertEquals(1, getter.getIntValue(2, "level", "when", 0));

        writeConfig("{\"2\": {\"level\": {\"when\": \"2\"}}}");
        app.sendBroadcast(new Intent(CloudUpdateReceiver.ACTION_UPDATE));
        // Idling the main looper delivers the broadcast, which makes the app re-read the file.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, getter.getIntValue(2, "level", "when", 0));
    }

    @Test
    public void installedUpdateIsReportedOnce() throws Exception {
        // A stored last_version of 41, below the running 42, marks an update that has just been
        // installed.
        app.getSharedPreferences("game_update", 0).edit().putInt("last_version", 41).commit();
        long mark = NativeLog.mark();
        app.onCreate();
        // The second onCreate must not report the install again; the index check below proves
        // there is exactly one report.
        app.onCreate();
        String reports = NativeLog.since(mark);
        assertTrue(reports.contains("reportData game_update_installed from=41&to=42 false"));
        assertEquals(reports.indexOf("game_update_installed"), reports.lastIndexOf("game_update_installed"));
        assertFalse(reports.contains("game_update_available"));
    }
}
