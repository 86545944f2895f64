/*
 * Singleton hub between the game and the channel. The game sets an I_65SDKListener, the channel
 * reports through the on...Result methods, which all reach that one listener, and the game's
 * activity calls the lifecycle methods, which go on to the IActivityCallback if one is set.
 * Results and events that arrive while nothing is set are dropped, not queued. Settings and the
 * uid both go through _65Application.getInstance, so they need the application attached first.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com._65.sdk.utils.SharedPreferencesHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The SDK the game holds: hands results to the game's listener and the game's activity
 * lifecycle to the channel's IActivityCallback.
 */
public class _65SDK {

    private static _65SDK instance;
    private SDKParams sdkParams;
    private I_65SDKListener listener;
    private IActivityCallback activityCallback;

    private _65SDK() {

    }

    public static _65SDK getInstance() {
        if (instance == null) {
            instance = new _65SDK();
        }
        return instance;
    }

    /**
     * Read once from assets/developer_config.properties.
     */
    public SDKParams getSDKParams() {
        // Loads once: an IOException such as a missing file is printed and an empty Properties is
        // still cached, so every later getString returns null and the file is not read again.
        if (sdkParams == null) {
            Properties properties = new Properties();
            // Before _65Application has attached, getInstance is null and this throws
            // NullPointerException, which the IOException catch does not cover.
            try (InputStream in = _65Application.getInstance().getAssets().open("developer_config.properties")) {
                properties.load(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            sdkParams = new SDKParams(properties);
        }
        return sdkParams;
    }

    public void setSDKListener(I_65SDKListener listener) {
        this.listener = listener;
    }

    /**
     * Only the code tells results apart, since every result method lands here; DangleChannelTest
     * sees, for example, 1 after init, 4 or 5 after login and 10 or 33 after pay.
     */
    private void onResult(int code, String msg) {
        if (listener != null) {
            listener.onResult(code, msg);
        }
    }

    public void onInitResult(int code, String msg) {
        onResult(code, msg);
    }

    public void onLoginResult(int code, String msg) {
        onResult(code, msg);
    }

    public void onLogoutResult(int code, String msg) {
        onResult(code, msg);
    }

    public void onSwitchAccount(int code, String msg) {
        onResult(code, msg);
    }

    public void onPayResult(int code, String msg) {
        onResult(code, msg);
    }

    public void onAntiAddiction(int code, String msg) {
        onResult(code, msg);
    }

    /**
     * The 65 uid saved at login.
     */
    public String getUid() {
        // Gives an empty string until a login reply with code "0" has made AsynTaskDelegateBase
        // save a uid.
        return SharedPreferencesHelper.getInstance().getUserUId(_65Application.getInstance());
    }

    /**
     * Replaces any earlier callback; null stops all forwarding.
     */
    public void setActivityCallback(IActivityCallback callback) {
        this.activityCallback = callback;
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        if (activityCallback != null) {
            activityCallback.onCreate(savedInstanceState, activity);
        }
    }

    public void onStart(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onStart(activity);
        }
    }

    public void onRestart(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onResume(activity);
        }
    }

    public void onPause(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onPause(activity);
        }
    }

    public void onStop(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onStop(activity);
        }
    }

    /**
     * This class keeps forwarding after onDestroy; anything ignored later is ignored by the
     * callback itself, as the pause check in DangleChannelTest shows.
     */
    public void onDestroy(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onDestroy(activity);
        }
    }

    public void onNewIntent(Intent newIntent, Activity activity) {
        if (activityCallback != null) {
            activityCallback.onNewIntent(newIntent, activity);
        }
    }

    public void onConfigurationChanged(Configuration newConfig, Activity activity) {
        if (activityCallback != null) {
            activityCallback.onConfigurationChanged(newConfig, activity);
        }
    }

    public void onBackPressed(Activity activity) {
        if (activityCallback != null) {
            activityCallback.onBackPressed(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
        if (activityCallback != null) {
            activityCallback.onActivityResult(requestCode, resultCode, data, activity);
        }
    }
}
