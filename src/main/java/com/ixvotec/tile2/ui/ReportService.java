/*
 * Started by ServiceInitializer; each start request builds the launch parameters, sends them
 * through the native bridge and then stops itself for that request. Binding is not supported.
 */
package com.ixvotec.tile2.ui;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixvotec.common.AppInfoUtil;
import com.ixvotec.common.ChannelConfig;
import com.ixvotec.util.NativeUtil;
import com.ixvotec.util.query.QueryParams;

/**
 * Reports the app's launch (channel and version code) to the game, then stops.
 */
public class ReportService extends Service {

    static class LaunchParams extends QueryParams {
        LaunchParams(String channel, int versionCode) {
            super("app_launch");
            putString("channel", channel);
            putInt("version", versionCode);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LaunchParams params = new LaunchParams(ChannelConfig.getChannelName(), AppInfoUtil.getVersionCode(this));
        NativeUtil.reportData(params.getName(), params.toQueryString(), false);
        // stopSelf(startId) stops the service only when no newer start is pending, and
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
