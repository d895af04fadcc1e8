/*
 * Registers request handlers by integer id in onCreate and serves them through call(). On the
 * calling side, request() builds the provider URI from the package name and sends the endpoint's
 * id as the string argument and the values inside an extras bundle. call() parses the id back,
 * runs the matching handler and returns its string in the reply bundle, which request() unpacks.
 * The query, insert, update, delete and type methods return null or 0.
 */
package com.ixvotec.ipc;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;

import com.ixvotec.tile2.GameApp;
import com.ixvotec.util.prefs.PrefStore;

/**
 * Carries requests from any process of the app to the handlers registered here, in the process
 * that hosts this provider. Each request travels through ContentResolver.call.
 */
public class IpcProvider extends ContentProvider {
    private static final String METHOD_REQUEST = "request";
    private static final String EXTRA_VALUES = "values";
    private static final String EXTRA_RESULT = "result";

    private final SparseArray<IpcRequestHandler> handlers = new SparseArray<IpcRequestHandler>();

    /**
     * Sends the values to the handler registered under the endpoint's id and returns its answer.
     */
    public static String request(ContentValues values, IpcEndpoint endpoint) {
        // The authority is the package name plus ".ipc", so the manifest entry for this provider
        // has to use the same authority for the call to resolve.
        Uri uri = Uri.parse("content://" + GameApp.appContext.getPackageName() + ".ipc");
        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_VALUES, values);
        Bundle reply = GameApp.appContext.getContentResolver().call(uri, METHOD_REQUEST,
            String.valueOf(endpoint.getIPDId()), extras);
        return reply == null ? null : reply.getString(EXTRA_RESULT);
    }

    @Override
    public boolean onCreate() {
        // A caller whose getIPDId() returns 5 reaches PrefStoreProvider.
        register(5, new PrefStore.PrefStoreProvider());
        return true;
    }

    private void register(int id, IpcRequestHandler handler) {
        // getContext() already has a value here because register() is only called from onCreate.
        handler.context = getContext();
        handlers.put(id, handler);
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // A non-numeric arg makes parseInt throw NumberFormatException before the method check is
        // reached.
        IpcRequestHandler handler = handlers.get(Integer.parseInt(arg));
        if (!METHOD_REQUEST.equals(method) || handler == null) {
            return null;
        }
        Bundle reply = new Bundle();
        reply.putString(EXTRA_RESULT, handler.handleRequest(extras.getParcelable(EXTRA_VALUES)));
        return reply;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
