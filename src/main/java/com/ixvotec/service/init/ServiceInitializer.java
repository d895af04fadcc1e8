/*
 * Starts ReportService; each call is another start request and so another launch report.
 */
package com.ixvotec.service.init;

import android.content.Context;
import android.content.Intent;

import com.ixvotec.tile2.ui.ReportService;

public class ServiceInitializer {
    public static void init(Context context) {
        context.startService(new Intent(context, ReportService.class));
    }
}
