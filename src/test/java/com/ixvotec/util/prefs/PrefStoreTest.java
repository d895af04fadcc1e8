/*
 * Checks that PrefStore writes SharedPreferences directly in the prefs process and goes through
 * IpcProvider from any other process. Both routes must land in the same file. The process is faked
 * with ShadowApplication.setProcessName. A provider subclass switches to the main process only for
 * the length of each call, and the After method restores the name for later tests.
 */
package com.ixvotec.util.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.ixvotec.common.ChannelConfig;
import com.ixvotec.ipc.IpcEndpoint;
import com.ixvotec.ipc.IpcProvider;
import com.ixvotec.tile2.GameApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class PrefStoreTest {
    private static final String REMOTE = "com.ixvotec.tile2:remote";
    /**
     * The endpoint, given as a lambda returning 5, that the test passes with every raw request to
     * reach the PrefStore provider.
     */
    private static final IpcEndpoint PREFS = () -> 5;

    private GameApp app;

    @Before
    public void setUp() {
        app = (GameApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void backToMainProcess() {
        ShadowApplication.setProcessName(app.getPackageName());
    }

    @Test
    public void mainProcessReadsAndWritesTheFile() {
        PrefStore store = new PrefStore(app, "game");
        store.putBoolean("b", true);
        store.putInt("i", 7);
        // 1L << 40 lies beyond int range, so a long stored or read as an int would fail the check.
        store.putLong("l", 1L << 40);
        store.putString("s", "text");

        SharedPreferences file = app.getSharedPreferences("game", 0);
        assertTrue(file.getBoolean("b", false));
        assertEquals(7, file.getInt("i", 0));
        assertEquals(1L << 40, file.getLong("l", 0));
        assertEquals("text", file.getString("s", null));
        assertEquals(7, store.getInt("i", 0));
        assertEquals(1L << 40, store.getLong("l", 0));
        assertEquals("text", store.getString("s", null));
        assertTrue(store.getBoolean("b", false));
        // An empty preference name is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> new PrefStore(app, ""));
    }

    /**
     * Builds a raw request. As used below, action 2 writes and action 1 reads, and types 1 to 4
     * are boolean, int, long and string. The value field holds the value to write or the default
     * for a read.
     */
    private static ContentValues request(String prefName, int action, int type, String key) {
        ContentValues values = new ContentValues();
        values.put("pref_name", prefName);
        values.put("action", action);
        values.put("type", type);
        values.put("key", key);
        return values;
    }

    @Test
    public void ipcRequestsReachThePrefStoreProvider() {
        ContentValues write = request("game", 2, 1, "b");
        write.put("value", true);
        // A write answers null; the int write is then checked directly in the file.
        assertNull(IpcProvider.request(write, PREFS));
        write = request("game", 2, 2, "i");
        write.put("value", 5);
        IpcProvider.request(write, PREFS);
        write = request("game", 2, 3, "l");
        write.put("value", 6L);
        IpcProvider.request(write, PREFS);
        write = request("game", 2, 4, "s");
        write.put("value", "five");
        IpcProvider.request(write, PREFS);
        assertEquals(5, app.getSharedPreferences("game", 0).getInt("i", 0));

        ContentValues read = request("game", 1, 1, "b");
        read.put("value", false);
        // A read answers the stored value as text, whatever its type.
        assertEquals("true", IpcProvider.request(read, PREFS));
        read = request("game", 1, 2, "i");
        read.put("value", 0);
        assertEquals("5", IpcProvider.request(read, PREFS));
        read = request("game", 1, 3, "l");
        read.put("value", 0L);
        assertEquals("6", IpcProvider.request(read, PREFS));
        read = request("game", 1, 4, "s");
        read.putNull("value");
        assertEquals("five", IpcProvider.request(read, PREFS));
        read = request("game", 1, 4, "absent");
        read.putNull("value");
        // A missing key with a null default answers null.
        assertNull(IpcProvider.request(read, PREFS));

        // An empty pref_name, or none at all, also answers null instead of failing.
        assertNull(IpcProvider.request(request("", 1, 4, "s"), PREFS));
        read = request(null, 1, 4, "s");
        read.remove("pref_name");
        assertNull(IpcProvider.request(read, PREFS));
    }

    /** The provider runs in the main process while the caller is in another one. */
    public static class MainProcessProvider extends IpcProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Only inside the call does the provider see the main process name. The finally block
            // switches back to REMOTE even if the call throws, so the caller goes on as the remote
            // process.
            ShadowApplication.setProcessName(getContext().getPackageName());
            try {
                return super.call(method, arg, extras);
            } finally {
                ShadowApplication.setProcessName(REMOTE);
            }
        }
    }

    @Test
    public void otherProcessGoesThroughIpc() {
        // Registered under the app's IPC authority, so PrefStore calls made from the remote
        // process land in this subclass.
        Robolectric.setupContentProvider(MainProcessProvider.class, "com.ixvotec.tile2.ipc");
        ShadowApplication.setProcessName(REMOTE);
        assertFalse(ChannelConfig.isPrefsProcess());
        // The remote process is not the prefs process, and the check method enforces that by
        // throwing.
        assertThrows(IllegalStateException.class, ChannelConfig::checkPrefsProcess);

        PrefStore store = new PrefStore(app, "game");
        store.putInt("i", 9);
        store.putString("s", "remote");
        store.putBoolean("b", true);
        store.putLong("l", 10L);
        assertEquals(9, store.getInt("i", 0));
        assertEquals("remote", store.getString("s", null));
        assertNull(store.getString("absent", null));
        assertTrue(store.getBoolean("b", false));
        assertEquals(10L, store.getLong("l", 0));
        // Reading the file directly confirms that the remote writes reached the main process's
        // preferences.
        assertEquals("remote", app.getSharedPreferences("game", 0).getString("s", null));
    }
}
