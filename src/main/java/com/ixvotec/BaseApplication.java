/*
 * Application subclass that adds nothing to the platform's Application.
 */
package com.ixvotec;

import android.app.Application;

public class BaseApplication extends Application {
}
