/*
 * Passes the host application's lifecycle to DownjoyApplication through the IApplicationListener
 * proxy hooks: create, attachBaseContext using _65Application's instance, and configuration
 * changes. On terminate it also issues a trim-memory call with level 0.
 */
package com._65.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.downjoy.DownjoyApplication;

/**
 * Application监听实现
 */
public class dangleApplication extends Application
		implements IApplicationListener {
	 
	@Override
	public void onProxyCreate(Application application) {
		DownjoyApplication.onAppCreate();
	}
	
	@Override
	public void onProxyAttachBaseContext(Context base) {
		DownjoyApplication.onAttachBaseContext(_65Application.getInstance(), base);
	}

	@Override
	public void onProxyConfigurationChanged(Configuration config) {
		DownjoyApplication.onAppConfigurationChanged(config);
	}
	
	@Override  
    public void onTerminate() {  
        super.onTerminate();  
        DownjoyApplication.onAppTrimMemory(0);
    }  

}
