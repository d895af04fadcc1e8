package com.ixvotec.util.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a single background thread.
 */
public class BackgroundExecutor {
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
