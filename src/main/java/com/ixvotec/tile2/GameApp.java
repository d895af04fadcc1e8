/*
 * Application class that sets up the game's SDKs for the build's channel and loads the native game
 * library. onCreate stores the static instance and context, initializes SdkSettings, then runs the
 * pay, dmc and basic channel setups in that order; each checks its own ChannelConfig flag
 * independently. loadNativeLibrary is guarded by the static nativeLibLoaded flag, so once a load
 * succeeds, later calls do nothing. It first tries System.loadLibrary using manifest metadata,
 * then two fixed file paths, and finally extracts the .so from the APK into a private folder.
 * Cloud config values reach the Cocos2dx side and the dmc SDK through adapters that forward to
 * CloudConfig.
 */
package com.ixvotec.tile2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cmcm.dmc.sdk.b_2;
import com.ixvotec.BaseApplication;
import com.ixvotec.appstate.AppStateManager;
import com.ixvotec.cloud.CloudConfig;
import com.ixvotec.cloud.CloudConfigListener;
import com.ixvotec.cloud.CloudUpdateReceiver;
import com.ixvotec.common.AppInfoUtil;
import com.ixvotec.common.ChannelConfig;
import com.ixvotec.common.StoragePathUtil;
import com.ixvotec.crashreport.CrashInfoProvider;
import com.ixvotec.crashreport.CrashReporter;
import com.ixvotec.game.DefaultGameCallback;
import com.ixvotec.game.GameManager;
import com.ixvotec.game.update.GameUpdateManager;
import com.ixvotec.game.update.callback.ReportCallback;
import com.ixvotec.pay.PayAgentHolder;
import com.ixvotec.service.init.ServiceInitializer;
import com.ixvotec.tile2.ui.ReportService;
import com.ixvotec.util.NativeUtil;
import com.ixvotec.util.SdkSettings;
import com.ixvotec.util.executor.BackgroundExecutor;
import com.ixvotec.util.prefs.PrefStore;
import com.xsj.crasheye.Crasheye;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.ICloudConfigGetter;

public class GameApp extends BaseApplication {

    /**
     * Set at the start of onCreate and null before that, so getInstance and ensureNativeLibrary
     * only work after the application has been created.
     */
    public static GameApp instance = null;
    /**
     * Built on the main looper when the object is constructed, so runnables posted through it run
     * on the main thread whatever thread posts them.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Context appContext;

    /**
     * Becomes true once any load path succeeds and stays true; every channel setup and
     * ensureNativeLibrary check it first.
     */
    public static boolean nativeLibLoaded = false;

    /**
     * Cache for getCpuHardware, where the empty string means no hardware name has been found yet.
     */
    public static String cpuHardware = "";

    /**
     * Read from SdkSettings in onCreate; when true, onCreate skips loadLaterSdks.
     */
    public static boolean laterLoadCn = false;

    @Override
    public void onCreate() {
        // Assigned before anything else so that every later step of startup sees a non-null
        // instance and appContext.
        instance = this;
        appContext = getApplicationContext();
        super.onCreate();
        // SdkSettings must be initialized here, before the flag is read on the next line.
        SdkSettings.init(this, new PrefStore(appContext, SdkSettings.getPrefsName()));
        laterLoadCn = SdkSettings.getBoolean("key_android_sdk_later_load_cn", false);
        initSdks();
        if (!laterLoadCn) {
            loadLaterSdks();
        }
    }

    private void initSdks() {
        // Must run first, because every channel check below and the crash provider's channel name
        // depend on it.
        ChannelConfig.init(appContext);
        CrashReporter.init(this, crashInfoProvider);
        initPayChannel();
        initDmcChannel();
        initBasicChannel();
    }

    private void initPayChannel() {
        // The pay channel does the fullest setup: pay agent, report service, cloud config, update
        // checks and the game callback.
        if (ChannelConfig.isPayChannel()) {
            PayAgentHolder.createInstance().init();
            loadNativeLibrary();
            initCrasheye();
            CloudUpdateReceiver.register(appContext);
            startReportService();
            registerCloudConfigGetter();
            Cocos2dxHelper.initByService(this);
            // For the pay channel, the async flag passed to initCloudConfig is whatever
            // isDmcChannel returns.
            initCloudConfig(appContext, ChannelConfig.isPayChannel(), ChannelConfig.isDmcChannel());
            initGameUpdate();
            GameManager.getInstance().setCallback(new DefaultGameCallback());
            NativeUtil.setLoginSelectAccount(false);
        }
    }

    private void initDmcChannel() {
        // Similar to the pay setup, but it initializes ServiceInitializer and the dmc SDK instead
        // of the pay agent, report service and game callback.
        if (ChannelConfig.isDmcChannel()) {
            loadNativeLibrary();
            initCrasheye();
            CloudUpdateReceiver.register(appContext);
            ServiceInitializer.init(appContext);
            registerCloudConfigGetter();
            Cocos2dxHelper.initByService(this);
            initCloudConfig(appContext, ChannelConfig.isPayChannel(), ChannelConfig.isDmcChannel());
            initGameUpdate();
            initDmcSdk(this);
        }
    }

    private void initBasicChannel() {
        // The basic channel only loads the native library and sets up crash reporting, the update
        // receiver and the config getter; it skips cloud config init and update checks.
        if (ChannelConfig.isBasicChannel()) {
            loadNativeLibrary();
            initCrasheye();
            CloudUpdateReceiver.register(appContext);
            registerCloudConfigGetter();
            Cocos2dxHelper.initByService(this);
        }
    }

    /**
     * Does nothing unless the channel is a pay channel; init must run before start.
     */
    public void loadLaterSdks() {
        if (ChannelConfig.isPayChannel()) {
            AppStateManager.getInstance().init();
            AppStateManager.getInstance().start();
        }
    }

    /**
     * A field initializer, so it exists at construction and is non-null when initSdks passes it to
     * CrashReporter.
     */
    private CrashInfoProvider crashInfoProvider = new CrashInfoProvider() {
        @Override
        public String getChannel() {
            return ChannelConfig.getChannelName();
        }

        @Override
        public String getVersion() {
            // Reads appContext when called, so it relies on onCreate having set it; for example,
            // version code 123 is reported as "123".
            return Integer.toString(AppInfoUtil.getVersionCode(appContext));
        }
    };

    private void startReportService() {
        Intent serviceIntent = new Intent(getApplicationContext(),
            ReportService.class);
        startService(serviceIntent);
    }

    private void initCrasheye() {
        // Any exception from the crash SDK is caught and printed so that startup continues.
        try {
            // Crasheye
            Crasheye.initWithNativeHandle(this, "YOUR_CRASHEYE_APP_KEY");
            Crasheye.enableLogging(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initCloudConfig(Context context, boolean asyncDeepCloudConfig, final boolean enableAsyncInit) {
        String channel = NativeUtil.getChannel();
        com.ijinshan.cloudconfig.c.a_2.a(channel, "tiles_cn", true, true);
        com.ijinshan.cloudconfig.c.a_2.a(context);
        com.ijinshan.cloudconfig.deepcloudconfig.c.a().a(asyncDeepCloudConfig, enableAsyncInit);
        com.ijinshan.cloudconfig.a.b.a(new CloudConfigListener());

        // When true, the last two calls run on BackgroundExecutor and onCreate returns without
        // waiting; otherwise the final call runs inline on the calling thread.
        if (enableAsyncInit) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    com.ijinshan.cloudconfig.deepcloudconfig.a_2.a().b();
                    com.ijinshan.cloudconfig.c.a_2.f();
                }
            });
        } else {
            com.ijinshan.cloudconfig.c.a_2.f();
        }
    }

    /**
     * Static entry point that does nothing if onCreate has not yet set instance.
     */
    public static void ensureNativeLibrary() {
        if(instance != null) {
            instance.loadNativeLibrary();
        }
    }

    public void loadNativeLibrary() {
        if(!nativeLibLoaded) {
            ApplicationInfo appInfo = null;
            PackageInfo pkgInfo = null;
            try {
                appInfo =
                    getPackageManager().getApplicationInfo(getPackageName(),
                        PackageManager.GET_SHARED_LIBRARY_FILES
                            | PackageManager.GET_META_DATA);
                pkgInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
                // The name comes from the manifest meta-data key and is mapped by
                // System.loadLibrary to lib<name>.so. If metaData is null, the resulting
                // NullPointerException is caught below and the fallbacks run.
                System.loadLibrary(appInfo.metaData.getString("android.app.lib_name"));
                nativeLibLoaded = true;
            } catch (Exception e) {
                nativeLibLoaded = false;
                e.printStackTrace();
            } catch (UnsatisfiedLinkError e) {
                nativeLibLoaded = false;
                e.printStackTrace();
            }

            // Fallbacks run in a fixed order: the data lib folder, then nativeLibraryDir, then
            // extraction from the APK. If either package lookup failed, appInfo or pkgInfo stays
            // null and every fallback returns false.
            if (!nativeLibLoaded) {
                Log.d("nativelib", "======== auto load lib failed, try load custom at " + StoragePathUtil.getDataPath(this));
                if (loadLibFromDataLib(appInfo, pkgInfo)) {
                    nativeLibLoaded = true;
                } else if (loadLibFromNativeDir(appInfo, pkgInfo)) {
                    nativeLibLoaded = true;
                } else if (loadLibFromApk(appInfo, pkgInfo)) {
                    nativeLibLoaded = true;
                }
            }
        }
    }

    private boolean loadLibFromDataLib(ApplicationInfo appInfo, PackageInfo pkgInfo) {
        if (appInfo != null && pkgInfo != null) {
            try {
                // The parent of the files dir is the app's data folder, so this checks <data
                // dir>/lib/libcocos2dcpp.so.
                String cpp = this.getFilesDir().getParentFile().getAbsolutePath() + "/lib/libcocos2dcpp.so";
                if (new File(cpp).exists()) {
                    System.load(cpp);
                    return true;
                } else {
                    Log.d("nativelib", cpp + " not exist");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private boolean loadLibFromNativeDir(ApplicationInfo appInfo, PackageInfo pkgInfo) {
        if (appInfo != null && pkgInfo != null) {
            try {
                Log.d("nativelib", "source dir: " + appInfo.sourceDir);
                Log.d("nativelib", "native lib dir: " + appInfo.nativeLibraryDir);

                // Uses the platform's native library folder for this package.
                String cpp = appInfo.nativeLibraryDir + File.separator + "libcocos2dcpp.so";
                if (new File(cpp).exists()) {
                    System.load(cpp);
                    return true;
                } else {
                    Log.d("nativelib", cpp + " not exist");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    private boolean loadLibFromApk(ApplicationInfo appInfo, PackageInfo pkgInfo) {
        if (appInfo != null && pkgInfo != null) {
            try {
                // lastUpdateTime and versionCode form the cache key, so an update or reinstall
                // gets a new file name and a fresh extraction.
                File libFile = extractLibFromApk(appInfo.sourceDir, pkgInfo.lastUpdateTime, pkgInfo.versionCode);
                if (libFile != null && libFile.exists()) {
                    System.load(libFile.getAbsolutePath());
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (UnsatisfiedLinkError e) {
                e.printStackTrace();
                // Unlike the other two fallbacks, a link failure here is rethrown, so it
                // propagates out of loadNativeLibrary and, from onCreate, out of startup.
                throw e;
            }
        }

        return false;
    }

    private File extractLibFromApk(String apkPath, long updateTime, int version) {
        Log.d("nativelib", "start extracting lib from apk");

        String nativeLibDir = this.getFilesDir().getParentFile().getAbsolutePath() + "/selflib";

        // For example, update time 1500 and version 7 give <data
        // dir>/selflib/1500_7_libcocos2dcpp.so.
        String cpp =
            nativeLibDir + File.separator + updateTime + "_" + version + "_libcocos2dcpp.so";
        File libFile = new File(cpp);

        //文件已经存在可以直接加载了
        if (libFile.exists()) {
            Log.d("nativelib", "lib " + cpp +" exist load direct");
            return libFile;
        } else {
            Log.d("nativelib", "lib " + cpp +" not exist extracting from apk");
        }

        //抽取
        File soPath = new File(nativeLibDir);
        if (!soPath.exists()) {
            soPath.mkdir();
        }

        // Checked again because mkdir can fail without throwing; extraction needs the folder to
        // exist.
        if (!soPath.exists()) {
            Log.d("nativelib", "create dir: " + soPath.getAbsolutePath() + " failed");
            return null;
        }

        //删除旧so文件
        deleteOldLibs(soPath);

        Random random = new Random();
        random.nextInt();
        // The copy is written under a random name and renamed only after it completes. An
        // interrupted copy therefore never sits at the keyed name that the exists check would load
        // directly next time. Because the temporary name does not end in libcocos2dcpp.so,
        // deleteOldLibs also leaves it alone.
        cpp = nativeLibDir + File.separator + random.nextInt() + ".so";
        File cppFile = new File(cpp);
        boolean extracted = false;

        FileOutputStream output = null;
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(apkPath);
            // Only armeabi-v7a and then x86 are tried; if neither entry exists, extracted stays
            // false and the method returns null.
            ZipEntry zipEntry = zipFile.getEntry("lib/armeabi-v7a/libcocos2dcpp.so");
            if (zipEntry == null) {
                Log.d("nativelib", "armeabi-v7a entry is not exist  trying x86");
                zipEntry = zipFile.getEntry("lib/x86/libcocos2dcpp.so");
            }

            if (zipEntry != null) {
                InputStream input = zipFile.getInputStream(zipEntry);
                output = new FileOutputStream(cppFile);
                byte[] buffer = new byte[1024];
                int doneCount = -1;
                // read returns -1 at end of stream; the loop also stops on a read of 0.
                while ((doneCount = input.read(buffer)) > 0) {
                    output.write(buffer, 0, doneCount);
                }
                extracted = true;
                Log.d("nativelib", "extract success to " + cpp);
            }
        } catch (IOException e) {
            Log.d("nativelib", e.toString());
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing the zip file also closes the entry's input stream.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        //文件重命名
        if (extracted) {
            // The result of renameTo is not checked; the exists test that follows decides success.
            cppFile.renameTo(libFile);
            if (libFile.exists()) {
                return libFile;
            } else {
                Log.d("nativelib", "rename failed");
            }
        } else {
            Log.d("nativelib", "extract lib failed");
        }

        return null;
    }

    private void deleteOldLibs(File soPath) {
        // listFiles returns null if the path is not a folder or cannot be read, in which case
        // nothing is deleted.
        File[] filesPath = soPath.listFiles();
        if (filesPath != null) {
            for (File file : filesPath) {
                // Matches the keyed cache names from earlier installs, not the random temporary
                // names.
                if (file.isFile() && file.getAbsolutePath().endsWith("libcocos2dcpp.so")) {
                    Log.d("nativelib", "deleting old so :" + file.getName());
                    file.delete();
                }
            }
        }
    }

    private void registerCloudConfigGetter() {
        // Each getter forwards unchanged to the matching CloudConfig call, so native code reads
        // the same values as Java.
        Cocos2dxHelper.setCloudConfigGetter(new ICloudConfigGetter() {
            @Override
            public String getData(int sid, String key) {
                return CloudConfig.getInstance().getData(sid, key);
            }

            @Override
            public String getStringValue(int sid, String key, String when, String defValue) {
                return CloudConfig.getInstance().getString(sid, key, when, defValue);
            }

            @Override
            public int getIntValue(int sid, String key, String when, int defValue) {
                return CloudConfig.getInstance().getInt(sid, key, when, defValue);
            }

            @Override
            public long getLongValue(int sid, String key, String when, long defValue) {
                return CloudConfig.getInstance().getLong(sid, key, when, defValue);
            }

            @Override
            public boolean getBooleanValue(int sid, String key, String when, boolean defValue) {
                return CloudConfig.getInstance().getBoolean(sid, key, when, defValue);
            }

            @Override
            public double getDoubleValue(int sid, String key, String when, double defValue) {
                return CloudConfig.getInstance().getDouble(sid, key, when, defValue);
            }
        });
    }

    private void initGameUpdate() {
        // The version code must be set before the update checks below.
        GameUpdateManager.setVersionCode(AppInfoUtil.getVersionCode(appContext));
        GameUpdateManager.setReportCallback(new ReportCallback() {
            @Override
            public void report(String eventName, String params, boolean login) {
                try {
                    // Only Errors from the native call are swallowed, so a missing native method
                    // does not break update reporting.
                    NativeUtil.reportData(eventName, params, login);
                } catch (Error e) {
                }
            }
        });
        // initGameUpdate also runs for the dmc channel, but only the pay channel performs the
        // remote and local update checks.
        if (ChannelConfig.isPayChannel()) {
            GameUpdateManager.checkUpdate(this, false);
            GameUpdateManager.checkLocalUpdate(appContext);
        }
    }

    private void initDmcSdk(Context context) {
        // The three overloads of a are told apart by their default-value type; each forwards to
        // the CloudConfig getter of that type.
        b_2.a().a(context, 0, new com.cmcm.dmc.sdk.a_2() {
            @Override
            public String a(Integer sid, String key, String when, String defValue) {
                return CloudConfig.getInstance().getString(sid, key, when, defValue);
            }

            @Override
            public boolean a(Integer sid, String key, String when, boolean defValue) {
                return CloudConfig.getInstance().getBoolean(sid, key, when, defValue);
            }

            @Override
            public int a(Integer sid, String key, String when, int defValue) {
                return CloudConfig.getInstance().getInt(sid, key, when, defValue);
            }
        });
    }

    public static GameApp getInstance() {
        return instance;
    }

    public void runOnMainThread(Runnable runnable) {
        // Posting always queues the runnable, even when the caller is already on the main thread.
        mainHandler.post(runnable);
    }

    public void runOnMainThreadDelayed(final Runnable runnable, int delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getCpuHardware() {
        // A non-empty cached name is returned at once; a failed lookup leaves it empty, so the
        // next call reads the file again.
        if (cpuHardware != "") {
            return cpuHardware;
        }

        try {
            BufferedReader reader = new BufferedReader(new FileReader("/proc/cpuinfo"), 8192);
            try {
                // One read of up to 2048 chars, so a Hardware line that appears later in
                // /proc/cpuinfo is not found.
                char[] buffer = new char[0x800];
                reader.read(buffer, 0, buffer.length);
                String input = new String(buffer);
                // index > 0 ignores a match at offset 0, which would only happen if the file began
                // with that word.
                int index = input.indexOf("Hardware");
                if (index > 0) {
                    // A line such as "Hardware : Foo" splits into ["Hardware", ":", "Foo"], so
                    // entries[2] is the first word of the value.
                    String[] entries = input.substring(index).split("\\s+");
                    if (entries.length > 2) {
                        cpuHardware = entries[2];
                    }
                    return cpuHardware;
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
        }

        return cpuHardware;
    }
}
