/*
 * Checks what GameApp.onCreate sets up for each channel and setting, how native library loading
 * falls back from one place to the next, and the crash and main-thread helpers. Tests edit the
 * app's mutable PackageInfo (metadata, directories, APK path, update time) and then call onCreate
 * or the loader again. Robolectric has already created the app once before each test.
 * nativeLibLoaded is reset to false before every load, so each fallback really runs.
 */
package com.ixvotec.tile2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;

import com.cmcm.dmc.sdk.b_2;
import com.ixvotec.NativeLog;
import com.ixvotec.appstate.AppStateManager;
import com.ixvotec.common.ChannelConfig;
import com.ixvotec.tile2.ui.ReportService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {
    private GameApp app;
    private PackageInfo pkg;

    @Before
    public void setUp() {
        app = (GameApp) RuntimeEnvironment.getApplication();
        pkg = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Drops services started when the app was first created, so getNextStartedService sees
        // only those from the test's own onCreate.
        shadowOf(app).clearStartedServices();
    }

    @Test
    public void dmcChannelStartsReportServiceAndDmcSdk() {
        pkg.applicationInfo.metaData.putString("channel", "dmc");
        b_2.a().a(app, 0, null);
        app.onCreate();
        assertTrue(ChannelConfig.isDmcChannel());
        assertEquals(ReportService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNotNull(b_2.a().getCloudConfig());
    }

    @Test
    public void basicChannelStartsNoService() {
        pkg.applicationInfo.metaData.putString("channel", "basic");
        // Clearing the getter first makes the last assertion prove that onCreate on the basic
        // channel installs one.
        Cocos2dxHelper.setCloudConfigGetter(null);
        app.onCreate();
        assertTrue(ChannelConfig.isBasicChannel());
        assertNull(shadowOf(app).getNextStartedService());
        assertNotNull(Cocos2dxHelper.getCloudConfigGetter());
    }

    @Test
    public void laterLoadSettingLeavesAppStateUntracked() throws Exception {
        app.getSharedPreferences("sdk_settings", 0).edit().putBoolean("key_android_sdk_later_load_cn", true).commit();
        // Removing the callbacks registered by the first onCreate leaves the decision to the
        // test's onCreate. With later loading set, it must not register them, so the activity
        // lifecycle yields no app_state report.
        app.unregisterActivityLifecycleCallbacks(AppStateManager.getInstance());
        app.onCreate();
        assertTrue(GameApp.laterLoadCn);
        long mark = NativeLog.mark();
        Robolectric.buildActivity(Activity.class).setup().pause().stop();
        assertFalse(NativeLog.since(mark).contains("app_state"));
    }

    @Test
    public void libraryFallbacksInOrder() throws Exception {
        File built = new File(System.getProperty("java.library.path"), "libcocos2dcpp.so");
        // Without the lib_name metadata, the loader goes through the fallbacks this test walks.
        pkg.applicationInfo.metaData.remove("android.app.lib_name");

        // First fallback: lib/libcocos2dcpp.so under the parent of the files directory. When the
        // library is found there, nothing is logged as missing.
        File dataLib = new File(app.getFilesDir().getParentFile(), "lib/libcocos2dcpp.so");
        dataLib.getParentFile().mkdirs();
        Files.copy(built.toPath(), dataLib.toPath(), StandardCopyOption.REPLACE_EXISTING);
        GameApp.nativeLibLoaded = false;
        app.loadNativeLibrary();
        assertTrue(GameApp.nativeLibLoaded);
        assertFalse(logged(" not exist"));

        dataLib.delete();
        // Second fallback: nativeLibraryDir from ApplicationInfo. It is reached after the data
        // path is logged as missing, and no extraction happens.
        File nativeDir = Files.createTempDirectory("nativelib").toFile();
        Files.copy(built.toPath(), new File(nativeDir, "libcocos2dcpp.so").toPath());
        pkg.applicationInfo.nativeLibraryDir = nativeDir.getPath();
        GameApp.nativeLibLoaded = false;
        ShadowLog.clear();
        app.loadNativeLibrary();
        assertTrue(GameApp.nativeLibLoaded);
        assertTrue(logged(dataLib.getPath() + " not exist"));
        assertFalse(logged("extract"));

        new File(nativeDir, "libcocos2dcpp.so").delete();
        byte[] lib = Files.readAllBytes(built.toPath());
        File selfLib = new File(app.getFilesDir().getParentFile(), "selflib");
        // Last fallback: extraction from the APK at sourceDir into selflib. The file name joins
        // lastUpdateTime, version 42 and the library name, giving
        // 1500000000000_42_libcocos2dcpp.so.
        pkg.applicationInfo.sourceDir = apk(nativeDir, "x86", lib, null).getPath();
        pkg.lastUpdateTime = 1500000000000L;
        GameApp.nativeLibLoaded = false;
        // The static ensureNativeLibrary must reach the same extraction as loadNativeLibrary.
        GameApp.ensureNativeLibrary();
        assertTrue(GameApp.nativeLibLoaded);
        File first = new File(selfLib, "1500000000000_42_libcocos2dcpp.so");
        assertTrue(first.exists());

        // This APK has the real library only under armeabi-v7a, with a single byte under x86.
        // Loading must still succeed. The new update time gives a new file, and the copy from the
        // earlier update is deleted.
        pkg.applicationInfo.sourceDir = apk(nativeDir, "armeabi-v7a", lib, new byte[] {1}).getPath();
        pkg.lastUpdateTime = 1600000000000L;
        GameApp.nativeLibLoaded = false;
        app.loadNativeLibrary();
        assertTrue(GameApp.nativeLibLoaded);
        assertTrue(new File(selfLib, "1600000000000_42_libcocos2dcpp.so").exists());
        assertFalse(first.exists());
    }

    /** An APK holding the library for one ABI and, when given, other bytes for x86. */
    private static File apk(File dir, String abi, byte[] lib, byte[] x86) throws Exception {
        File apk = File.createTempFile("game", ".apk", dir);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("lib/" + abi + "/libcocos2dcpp.so"));
            zip.write(lib);
            // Passing abi x86 together with non-null bytes would add a second entry of the same
            // name, which ZipOutputStream rejects.
            if (x86 != null) {
                zip.putNextEntry(new ZipEntry("lib/x86/libcocos2dcpp.so"));
                zip.write(x86);
            }
        }
        return apk;
    }

    /**
     * True when any nativelib log line contains the text. Lines stay until cleared, which is why
     * the second step clears the log first.
     */
    private static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("nativelib")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void uncaughtExceptionLeavesCrashReportAndReachesPreviousHandler() throws Exception {
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> seen = new ArrayList<Throwable>();
        // Installed before onCreate, so the crash reporter finds it as the handler to pass the
        // exception on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> seen.add(ex));
        app.onCreate();
        RuntimeException boom = new RuntimeException("boom");
        Thread crashing = new Thread(() -> {
            throw boom;
        });
        crashing.start();
        // join returns only after the dying thread has run the default handler, so both seen and
        // the crash file are ready.
        crashing.join();
        // Restored before asserting, so a failing assertion cannot leave the test handler
        // installed for later tests.
        Thread.setDefaultUncaughtExceptionHandler(original);

        assertSame(boom, seen.get(0));
        File[] reports = app.getFilesDir().listFiles((dir, name) -> name.startsWith("crash_"));
        String report = new String(Files.readAllBytes(reports[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report, report.contains("channel: pay\nversion: 42\n"));
        assertTrue(report, report.contains("java.lang.RuntimeException: boom"));
    }

    @Test
    public void mainThreadHelpersAndDeviceInfo() throws Exception {
        List<String> ran = new ArrayList<String>();
        app.runOnMainThread(() -> ran.add("now"));
        // A plain idle must not run the delayed task; it runs only after the clock moves 500 ms.
        app.runOnMainThreadDelayed(() -> ran.add("later"), 500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("now"), ran);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(List.of("now", "later"), ran);

        assertEquals(Build.MODEL, GameApp.getDeviceModel());
        String cpuInfo = new String(Files.readAllBytes(new File("/proc/cpuinfo").toPath()), StandardCharsets.UTF_8);
        // Checked against the first 2048 characters of /proc/cpuinfo. The result is empty when no
        // Hardware line appears there; otherwise it is the value after "Hardware :", ending at a
        // word boundary.
        String head = cpuInfo.substring(0, Math.min(2048, cpuInfo.length()));
        String hardware = GameApp.getCpuHardware();
        assertTrue(hardware.isEmpty() ? !head.contains("Hardware") : head.matches("(?s).+Hardware\\s+:\\s+" + Pattern.quote(hardware) + "\\b.*"));
    }
}
