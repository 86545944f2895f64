/*
 * Stand-in for the Downjoy channel SDK, which no package registry serves: a plain replacement
 * for its sign-in and payment service, so that the plug-in runs here. Not the real SDK.
 */
package com.downjoy;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class DownjoyApplication {

    public static void onAppCreate() {
        Downjoy.log("onAppCreate");
    }

    public static void onAttachBaseContext(Application application, Context base) {
        Downjoy.log("onAttachBaseContext", application, base);
    }

    public static void onAppConfigurationChanged(Configuration config) {
        Downjoy.log("onAppConfigurationChanged", config);
    }

    public static void onAppTrimMemory(int level) {
        Downjoy.log("onAppTrimMemory", level);
    }
}
