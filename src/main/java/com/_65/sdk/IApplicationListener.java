package com._65.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The channel's Application proxy, named in the manifest and called by _65Application.
 */
public interface IApplicationListener {

    void onProxyCreate(Application application);

    /**
     * _65Application calls this first, right after its own attachBaseContext and before
     * onProxyCreate.
     */
    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration config);
}
