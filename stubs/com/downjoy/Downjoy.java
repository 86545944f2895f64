/*
 * Stand-in for the Downjoy channel SDK, which no package registry serves: a plain replacement
 * for its sign-in and payment service, so that the plug-in runs here. Not the real SDK.
 */
package com.downjoy;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import java.util.Arrays;

public class Downjoy {

    /** What the login, payment and exit dialogs answer: 2000 success, 2001 failure, 2002 cancel. */
    public static int loginCode = 2002;
    public static LoginInfo loginInfo;
    public static int paymentCode = 2002;
    public static int exitCode = 2002;

    private static Downjoy instance;
    private LogoutListener logoutListener;

    static void log(String name, Object... args) {
        Log.i("Downjoy", name + Arrays.toString(args));
    }

    public static void initDownjoy(Activity activity, String merchantId, String appId, String serverSeqNum,
                                   String appKey, InitListener listener) {
        log("initDownjoy", activity, merchantId, appId, serverSeqNum, appKey);
        if (TextUtils.isEmpty(merchantId) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            log("initDownjoy refused: merchant id, app id and app key are needed");
            return;
        }
        instance = new Downjoy();
        listener.onInitComplete();
    }

    public static Downjoy getInstance() {
        return instance;
    }

    /**
     * Calls back at once with the static loginCode and loginInfo and shows nothing, unlike the
     * real SDK, which opens a login screen and calls back only after the player acts.
     */
    public void openLoginDialog(Activity activity, CallbackListener<LoginInfo> listener) {
        log("openLoginDialog", activity, loginCode);
        listener.callback(loginCode, loginInfo);
    }

    public void openPaymentDialog(Activity activity, float money, String productId, String productName,
                                  String productDesc, String orderId, String extInfo, String serverId,
                                  String serverName, String roleId, String roleName, String sign,
                                  CallbackListener<String> listener) {
        log("openPaymentDialog", activity, money, productId, productName, productDesc, orderId, extInfo,
                serverId, serverName, roleId, roleName, sign, paymentCode);
        listener.callback(paymentCode, orderId);
    }

    public void openExitDialog(Activity activity, CallbackListener<String> listener) {
        log("openExitDialog", activity, exitCode);
        listener.callback(exitCode, null);
    }

    public void setLogoutListener(LogoutListener listener) {
        log("setLogoutListener", listener);
        logoutListener = listener;
    }

    public void logout(Activity activity) {
        log("logout", activity);
        if (logoutListener != null) {
            logoutListener.onLogoutSuccess();
        }
    }

    public void submitGameRoleData(String serverId, String serverName, String roleId, String roleName,
                                   long createTime, long levelupTime, String roleLevel, int eventType,
                                   ResultListener listener) {
        log("submitGameRoleData", serverId, serverName, roleId, roleName, createTime, levelupTime,
                roleLevel, eventType);
        listener.onResult("true");
    }

    public void showDownjoyIconAfterLogined(boolean show) {
        log("showDownjoyIconAfterLogined", show);
    }

    public void setInitLocation(int location) {
        log("setInitLocation", location);
    }

    public void onCreate(Activity activity) {
        log("onCreate", activity);
    }

    public void onStart(Activity activity) {
        log("onStart", activity);
    }

    public void onRestart(Activity activity) {
        log("onRestart", activity);
    }

    public void resume(Activity activity) {
        log("resume", activity);
    }

    public void pause() {
        log("pause");
    }

    public void onStop(Activity activity) {
        log("onStop", activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        log("onNewIntent", activity, intent);
    }

    public void onConfigurationChanged(Configuration config) {
        log("onConfigurationChanged", config);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        log("onActivityResult", activity, requestCode, resultCode, data);
    }

    public void destroy() {
        log("destroy");
    }
}
