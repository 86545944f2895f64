/*
 * Gives _65UserAdapter callers the channel's user operations by handing each one to the shared
 * daneleSDK instance. The constructor starts SDK init with _65SDK's stored parameters, so the
 * object must be built with an activity before login or the other calls.
 */
package com._65.sdk;

import android.app.Activity;

import com._65.sdk.utils.Arrays;

public class dangleUser extends _65UserAdapter {
	/**
	 * Only these three names pass isSupportMethod. The other overridden methods still delegate
	 * when called directly.
	 */
	private String[] supportedMethods = new String[] { "login", "logout", "submitExtraData"};
	
	private Activity context;

	/**
	 * The activity is kept for login and logout. The same activity goes to initSDK.
	 */
	public dangleUser(Activity context) {
		this.context = context;
		daneleSDK.getInstance().initSDK(context, _65SDK.getInstance().getSDKParams());
	}

	@Override
	public void login() {
		daneleSDK.getInstance().login(context);
	}

	@Override
	public void logout() {
		daneleSDK.getInstance().logout(context);
	}

	@Override
	public boolean isSupportMethod(String methodName) {
		return Arrays.contain(supportedMethods, methodName);
	}

	@Override
	public void submitExtraData(UserExtraData data) {
		daneleSDK.getInstance().submitExtraData(data);
        
	}

    @Override
    public String get65Uid() {
        return daneleSDK.getInstance().get65Uid();
    }

    @Override
    public void exit() {
        daneleSDK.getInstance().exit();
    }

	@Override
	public void queryAntiAddiction() {
		daneleSDK.getInstance().onAntiAddiction();
	}

    @Override
    public void switchLogin() {
        daneleSDK.getInstance().switchLogin();
    }
    
	@Override
	public void hideSdkFloatWindow() {
		daneleSDK.getInstance().hideSdkFloatWindow();
	}

	@Override
	public void showSdkFloatWindow() {
		daneleSDK.getInstance().showSdkFloatWindow();
	}


}
