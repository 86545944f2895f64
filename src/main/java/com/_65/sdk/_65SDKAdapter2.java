/*
 * Base for a channel adapter. initSDK(Activity, SDKParams) reads the shared server settings, lets
 * the subclass read its own through parseSDKParams, then calls its initSDK(Activity). ctype, gid
 * and cver are static, so the adapter initialised last sets them for every reader, such as
 * ParamsUtil's login form. subRoleMsg builds the role form and posts it with ReqTask.
 */
package com._65.sdk;

import android.app.Activity;
import android.util.Log;

import com._65.sdk.utils.AsynTaskDelegate;
import com._65.sdk.utils.ReqTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The channel's side of the SDK: reads the server settings, starts the channel's init and
 * sends the role data to the SDK's server.
 */
public abstract class _65SDKAdapter2 {

    public static String ctype;
    public static String gid;
    public static String cver;
    protected String loginUrl;
    protected String roleUrl;

    public void initSDK(Activity activity, SDKParams params) {
        // A key missing from the file stores null, which later goes into the forms as the text
        // null.
        ctype = params.getString("ctype");
        gid = params.getString("gid");
        cver = params.getString("cver");
        loginUrl = params.getString("loginUrl");
        roleUrl = params.getString("roleUrl");
        // Runs after the shared fields are set, so the subclass can use them, and before
        // initSDK(activity), so the channel's init sees the subclass's own settings.
        parseSDKParams(params);
        initSDK(activity);
    }

    /**
     * Posts the role data to roleUrl; the names are URL-encoded as pay encodes them.
     */
    protected void subRoleMsg(UserExtraData data) {
        Map<String, String> map = new HashMap<>();
        map.put("ctype", ctype);
        map.put("gid", gid);
        // An empty string until a login has saved a uid.
        map.put("uid", _65SDK.getInstance().getUid());
        // A serverID of 0 counts as unset: 7 is sent as "7", while 0 with serverIDStr "s9" sends
        // "s9".
        map.put("serverid", data.getServerID() != 0 ? "" + data.getServerID() : data.getServerIDStr());
        map.put("roleid", data.getRoleID());
        map.put("rolelevel", data.getRoleLevel());
        map.put("datatype", "" + data.getDataType());
        try {
            // The "" + prefix turns a null name into the text "null" before encoding, since
            // URLEncoder.encode throws on null; "Hero" stays Hero and a space becomes +.
            map.put("servername", URLEncoder.encode("" + data.getServerName(), "utf-8"));
            map.put("rolename", URLEncoder.encode("" + data.getRoleName(), "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The reply is only logged under the tag subRoleMsg; nothing goes to the game, and a
        // failed post shows as an empty reply.
        new ReqTask(new AsynTaskDelegate() {
            @Override
            public void execute(String s) {
                Log.e("subRoleMsg", "reply=" + s);
            }
        }, map, roleUrl).execute();
    }

    public abstract void login(Activity context);

    public abstract void pay(Activity context, PayParams payParams);

    public abstract void logout(Activity activity);

    public abstract void exit();

    public abstract void switchLogin();

    public abstract void submitExtraData(UserExtraData data);

    public abstract void showSdkFloatWindow();

    public abstract void hideSdkFloatWindow();

    public abstract void onAntiAddiction();

    protected abstract void parseSDKParams(SDKParams sdkParams);

    protected abstract void initSDK(Activity activity);
}
