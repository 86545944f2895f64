/*
 * Builds the channel's IApplicationListener by reflection from the class name in the manifest
 * meta-data, then forwards attachBaseContext, onCreate and configuration changes to it. instance
 * is set in attachBaseContext, which the platform calls before onCreate, so _65SDK and the helpers
 * can use getInstance from then on.
 */
package com._65.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

/**
 * The game's Application: creates the channel's proxy named by the manifest's meta-data and
 * hands it the application events.
 */
public class _65Application extends Application {

    private static final String PROXY_NAME = "_65_APPLICATION_PROXY_NAME";
    private static _65Application instance;
    private IApplicationListener listener;

    public static _65Application getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before the proxy lookup so that getInstance works even when the lookup fails.
        instance = this;
        try {
            // If the meta-data or the key is absent, this throws or yields a null name; the catch
            // only prints it, listener stays null and the later events go nowhere.
            String name = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString(PROXY_NAME);
            // newInstance needs a public no-argument constructor, and a class that is not an
            // IApplicationListener fails the cast inside the same catch.
            listener = (IApplicationListener) Class.forName(name).newInstance();
            listener.onProxyAttachBaseContext(base);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (listener != null) {
            listener.onProxyCreate(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (listener != null) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }
}
