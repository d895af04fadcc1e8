/*
 * Supplies the channel and version lines written into each crash report.
 */
package com.ixvotec.crashreport;

public interface CrashInfoProvider {
    String getChannel();

    String getVersion();
}
