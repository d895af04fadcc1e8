/*
 * Installs itself through init() as the process's default uncaught-exception handler and keeps
 * whichever handler was set before. On a crash it writes a timestamp-named text file, then
 * delegates, so the earlier handler still receives the exception.
 */
package com.ixvotec.crashreport;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes a report of each uncaught exception (channel, version, stack trace) into the app's files
 * folder, then hands the exception on to the handler that was there before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {
    private final Application app;
    private final CrashInfoProvider infoProvider;
    private final Thread.UncaughtExceptionHandler previousHandler;

    private CrashReporter(Application app, CrashInfoProvider infoProvider,
                          Thread.UncaughtExceptionHandler previousHandler) {
        this.app = app;
        this.infoProvider = infoProvider;
        this.previousHandler = previousHandler;
    }

    public static void init(Application app, CrashInfoProvider infoProvider) {
        // The current default is read before the new handler is set, so the chain points at the
        // earlier handler and not at itself.
        Thread.setDefaultUncaughtExceptionHandler(
            new CrashReporter(app, infoProvider, Thread.getDefaultUncaughtExceptionHandler()));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // The millisecond timestamp gives each crash its own file name.
        File report = new File(app.getFilesDir(), "crash_" + System.currentTimeMillis() + ".txt");
        try (PrintWriter writer = new PrintWriter(new FileWriter(report))) {
            writer.println("channel: " + infoProvider.getChannel());
            writer.println("version: " + infoProvider.getVersion());
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
