/*
 * Gives one named SharedPreferences file a typed get and put API that works from any process. When
 * ChannelConfig.isPrefsProcess() holds, each call reads or edits the local SharedPreferences.
 * Otherwise the nested IpcPrefStore packs the call into ContentValues and sends it through
 * IpcProvider.request. On the receiving side, PrefStoreProvider unpacks those values, looks up or
 * creates a PrefStore for the named file, runs the matching call and returns the result as a
 * string. Both sides share the field-name constants and the numeric action and type codes, so a
 * change to either must be made in the builder and the handler together.
 */
package com.ixvotec.util.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.text.TextUtils;

import com.ixvotec.common.ChannelConfig;
import com.ixvotec.ipc.IpcEndpoint;
import com.ixvotec.ipc.IpcProvider;
import com.ixvotec.ipc.IpcRequestHandler;
import com.ixvotec.util.PrefsApi;

import java.util.HashMap;
import java.util.Map;

public class PrefStore implements PrefsApi {
    /**
     * Field names of the request ContentValues; IpcPrefStore writes them and
     * PrefStoreProvider.handleRequest reads them, so each must stay identical on both sides.
     */
    private static String PREF_NAME_KEY = "pref_name";
    private static String ACTION_KEY = "action";
    private static String TYPE_KEY = "type";
    private static String KEY_FIELD = "key";
    private static String VALUE_FIELD = "value";

    private String prefName;
    private Context context;
    private SharedPreferences prefs;
    /**
     * Built in every instance, but only the non-local branch of each getter and setter uses it.
     */
    private IpcPrefStore ipcStore = null;

    public PrefStore(Context context, String prefName) {
        // TextUtils.isEmpty treats both null and "" as empty, so either name is rejected before
        // any field is set.
        if (TextUtils.isEmpty(prefName)) {
            throw new IllegalArgumentException();
        }
        // Holding the application context rather than the caller's keeps an Activity or Service
        // from being referenced for the lifetime of this object.
        this.context = context.getApplicationContext();
        this.prefName = prefName;
        this.ipcStore = new IpcPrefStore(this.prefName);

        // Outside the preferences process prefs stays null here; ensurePrefs() fills it on first
        // local use.
        if (ChannelConfig.isPrefsProcess())
            this.prefs = this.context.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
    }

    /**
     * Every local get and put goes through here rather than the field, so
     * ChannelConfig.checkPrefsProcess() runs before the file is opened lazily on first use.
     */
    private SharedPreferences ensurePrefs() {
        ChannelConfig.checkPrefsProcess();
        if (this.prefs == null) {
            this.prefs = this.context.getSharedPreferences(this.prefName, Context.MODE_PRIVATE);
        }
        return this.prefs;
    }

    @Override
    public long getLong(String key, long defValue) {
        long ret = defValue;
        // The same process test picks the path in every getter and setter: either a local
        // SharedPreferences call, where a missing key yields defValue, or a round trip through
        // ipcStore whose string reply is parsed back.
        if (ChannelConfig.isPrefsProcess()) {
            SharedPreferences prefs = ensurePrefs();
            if (prefs != null) {
                ret = prefs.getLong(key, defValue);
            }
        } else {
            ret = this.ipcStore.getLong(key, defValue);
        }
        return ret;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        boolean ret = defValue;
        if (ChannelConfig.isPrefsProcess()) {
            SharedPreferences prefs = ensurePrefs();
            if (prefs != null) {
                ret = prefs.getBoolean(key, defValue);
            }
        } else {
            ret = this.ipcStore.getBoolean(key, defValue);
        }
        return ret;
    }

    @Override
    public int getInt(String key, int defValue) {
        int ret = defValue;
        if (ChannelConfig.isPrefsProcess()) {
            SharedPreferences prefs = ensurePrefs();
            if (prefs != null) {
                ret = prefs.getInt(key, defValue);
            }
        } else {
            ret = this.ipcStore.getInt(key, defValue);
        }
        return ret;
    }

    @Override
    public String getString(String key, String defValue) {
        String ret = defValue;
        if (ChannelConfig.isPrefsProcess()) {
            SharedPreferences prefs = ensurePrefs();
            if (prefs != null) {
                ret = prefs.getString(key, defValue);
            }
        } else {
            ret = this.ipcStore.getString(key, defValue);
        }
        return ret;
    }

    @Override
    public void putBoolean(String key, boolean value) {
        if (ChannelConfig.isPrefsProcess()) {
            SharedPreferences prefs = ensurePrefs();
            if (prefs != null) {
                // Each put opens its own Editor and writes a single key, so two puts in a row are
                // two separate writes.
                Editor editor = prefs.edit();
                editor.putBoolean(key, value);
                commitEditor(editor);
            }
        } else {
            this.ipcStore.putBoolean(key, value);
        }
    }

    @Override
    public void putLong(String key, long value) {
        if (ChannelConfig.isPrefsProcess()) {
            SharedPreferences prefs = ensurePrefs();
            if (prefs != null) {
                Editor editor = prefs.edit();
                editor.putLong(key, value);
                commitEditor(editor);
            }
        } else {
            this.ipcStore.putLong(key, value);
        }
    }

    @Override
    public void putInt(String key, int value) {
        if (ChannelConfig.isPrefsProcess()) {
            SharedPreferences prefs = ensurePrefs();
            if (prefs != null) {
                Editor editor = prefs.edit();
                editor.putInt(key, value);
                commitEditor(editor);
            }
        } else {
            this.ipcStore.putInt(key, value);
        }
    }

    @Override
    public void putString(String key, String value) {
        if (ChannelConfig.isPrefsProcess()) {
            SharedPreferences prefs = ensurePrefs();
            if (prefs != null) {
                Editor editor = prefs.edit();
                editor.putString(key, value);
                commitEditor(editor);
            }
        } else {
            this.ipcStore.putString(key, value);
        }
    }

    /**
     * apply() exists from API level 9 (Gingerbread). It updates the in-memory values at once and
     * writes to disk in the background, while commit() on older releases writes synchronously on
     * the calling thread.
     */
    private void commitEditor(Editor editor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    // Forwards preference access to the owning process through the IPC provider.
    private static class IpcPrefStore implements IpcEndpoint, PrefsApi {
        private String prefName = null;

        public IpcPrefStore(String prefName) {
            // Only null is checked here, since the outer constructor has already rejected empty
            // names before creating this object.
            if (prefName == null) {
                throw new IllegalArgumentException();
            }
            this.prefName = prefName;
        }

        @Override
        public int getIPDId() {
            return 5;
        }

        @Override
        public long getLong(String key, long defValue) {
            // Action 1 is a read and type 3 a long. defValue travels in the value field so the
            // handling process can return it for a missing key, and the reply string, e.g. "1700",
            // is parsed back with Long.valueOf.
            ContentValues values = new ContentValues();
            values.put(PREF_NAME_KEY, prefName);
            values.put(ACTION_KEY, 1);
            values.put(TYPE_KEY, 3);
            values.put(KEY_FIELD, key);
            values.put(VALUE_FIELD, defValue);
            return Long.valueOf(IpcProvider.request(values, this));
        }

        @Override
        public boolean getBoolean(String key, boolean defValue) {
            ContentValues values = new ContentValues();
            values.put(PREF_NAME_KEY, prefName);
            values.put(ACTION_KEY, 1);
            values.put(TYPE_KEY, 1);
            values.put(KEY_FIELD, key);
            values.put(VALUE_FIELD, defValue);
            // The reply is built from a boolean as "true" or "false"; Boolean.valueOf yields true
            // only for "true" ignoring case, so any other reply becomes false.
            return Boolean.valueOf(IpcProvider.request(values, this));
        }

        @Override
        public int getInt(String key, int defValue) {
            ContentValues values = new ContentValues();
            values.put(PREF_NAME_KEY, prefName);
            values.put(ACTION_KEY, 1);
            values.put(TYPE_KEY, 2);
            values.put(KEY_FIELD, key);
            values.put(VALUE_FIELD, defValue);
            // Integer.valueOf parses the decimal reply, e.g. "42" becomes 42, which is then
            // unboxed to the int return type.
            return Integer.valueOf(IpcProvider.request(values, this));
        }

        @Override
        public String getString(String key, String defValue) {
            ContentValues values = new ContentValues();
            values.put(PREF_NAME_KEY, prefName);
            values.put(ACTION_KEY, 1);
            values.put(TYPE_KEY, 4);
            values.put(KEY_FIELD, key);
            values.put(VALUE_FIELD, defValue);
            // String reads return the reply unconverted, so a null reply reaches the caller as
            // null.
            return IpcProvider.request(values, this);
        }

        @Override
        public void putBoolean(String key, boolean value) {
            ContentValues values = new ContentValues();
            values.put(PREF_NAME_KEY, prefName);
            // Action 2 is a write. The reply is discarded, so the caller gets no result or
            // confirmation from any put.
            values.put(ACTION_KEY, 2);
            values.put(TYPE_KEY, 1);
            values.put(KEY_FIELD, key);
            values.put(VALUE_FIELD, value);
            IpcProvider.request(values, this);
        }

        @Override
        public void putLong(String key, long value) {
            ContentValues values = new ContentValues();
            values.put(PREF_NAME_KEY, prefName);
            values.put(ACTION_KEY, 2);
            values.put(TYPE_KEY, 3);
            values.put(KEY_FIELD, key);
            values.put(VALUE_FIELD, value);
            IpcProvider.request(values, this);
        }

        @Override
        public void putInt(String key, int value) {
            ContentValues values = new ContentValues();
            values.put(PREF_NAME_KEY, prefName);
            values.put(ACTION_KEY, 2);
            values.put(TYPE_KEY, 2);
            values.put(KEY_FIELD, key);
            values.put(VALUE_FIELD, value);
            IpcProvider.request(values, this);
        }

        @Override
        public void putString(String key, String value) {
            ContentValues values = new ContentValues();
            values.put(PREF_NAME_KEY, prefName);
            values.put(ACTION_KEY, 2);
            values.put(TYPE_KEY, 4);
            values.put(KEY_FIELD, key);
            values.put(VALUE_FIELD, value);
            IpcProvider.request(values, this);
        }
    }

    public static class PrefStoreProvider extends IpcRequestHandler {
        /**
         * Holds one PrefStore per preference-file name, created on the first request for that name
         * and reused afterwards.
         */
        private Map<String, PrefsApi> stores = new HashMap<String, PrefsApi>();

        private PrefsApi getPrefStore(Context context, String prefName) {
            PrefsApi store = null;
            // An empty or missing name yields null, which makes handleRequest return null without
            // touching any file.
            if (TextUtils.isEmpty(prefName)) {
                store = null;
            } else {
                store = stores.get(prefName);
                if (store == null) {
                    // The cached stores are full PrefStore instances, so whether they read locally
                    // or forward again depends on ChannelConfig.isPrefsProcess() in this process.
                    store = new PrefStore(context, prefName);
                    stores.put(prefName, store);
                }
            }
            return store;
        }

        @Override
        public String handleRequest(ContentValues values) {
            ChannelConfig.checkPrefsProcess();
            String ret = null;
            PrefsApi store = null;

            // The name selects the file; the action and type codes read below follow the numbering
            // that IpcPrefStore writes.
            String prefName = values.getAsString(PREF_NAME_KEY);
            store = getPrefStore(getContext(), prefName);

            if (store != null) {
                // Both codes are unboxed from Integer here, so every request must carry them.
                int action = values.getAsInteger(ACTION_KEY);
                int type = values.getAsInteger(TYPE_KEY);
                if (action == 1) { // getXyz
                    if (type == 1) { // boolean
                        // Non-string reads are turned into text by concatenation, e.g. an int 42
                        // becomes "42" and a boolean false becomes "false", which the sending side
                        // parses back.
                        ret = "" + store.getBoolean(values.getAsString(KEY_FIELD), values.getAsBoolean(VALUE_FIELD));
                    } else if (type == 2) { // int
                        ret = "" + store.getInt(values.getAsString(KEY_FIELD), values.getAsInteger(VALUE_FIELD));
                    } else if (type == 3) { // long
                        ret = "" + store.getLong(values.getAsString(KEY_FIELD), values.getAsLong(VALUE_FIELD));
                    } else if (type == 4) { // string
                        ret = store.getString(values.getAsString(KEY_FIELD), values.getAsString(VALUE_FIELD));
                    }
                } else if (action == 2) { // setXyz
                    if (type == 1) { // boolean
                        store.putBoolean(values.getAsString(KEY_FIELD), values.getAsBoolean(VALUE_FIELD));
                    } else if (type == 2) { // int
                        store.putInt(values.getAsString(KEY_FIELD), values.getAsInteger(VALUE_FIELD));
                    } else if (type == 3) { // long
                        store.putLong(values.getAsString(KEY_FIELD), values.getAsLong(VALUE_FIELD));
                    } else if (type == 4) { // string
                        store.putString(values.getAsString(KEY_FIELD), values.getAsString(VALUE_FIELD));
                    }
                }
            }
            return ret;
        }
    }
}
