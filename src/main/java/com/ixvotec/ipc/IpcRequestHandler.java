package com.ixvotec.ipc;

import android.content.ContentValues;
import android.content.Context;

/**
 * Answers IPC requests in the process that hosts IpcProvider.
 */
public abstract class IpcRequestHandler {
    Context context;

    public abstract String handleRequest(ContentValues values);

    public Context getContext() {
        return context;
    }
}
