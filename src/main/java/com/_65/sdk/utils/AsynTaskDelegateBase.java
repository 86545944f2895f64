package com._65.sdk.utils;

import android.content.Context;

import com._65.sdk._65Application;
import com._65.sdk._65SDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the server's login check: code "0" saves the 65 uid and the channel uid and reports
 * login success (4); any other reply reports login failed (5).
 */
public class AsynTaskDelegateBase implements AsynTaskDelegate {

    @Override
    public void execute(String s) {
        try {
            // An empty reply, which is what ReqTask gives on failure, is not JSON and ends as
            // login failed.
            JSONObject object = new JSONObject(s);
            if ("0".equals(object.optString("code"))) {
                // A missing data, uid or channel_uid throws JSONException, and login is then
                // reported as failed. If only channel_uid is missing, the uid is already saved.
                JSONObject data = object.getJSONObject("data");
                Context context = _65Application.getInstance();
                SharedPreferencesHelper.getInstance().setUserUId(context, data.getString("uid"));
                SharedPreferencesHelper.getInstance().setUserChannelId(context, data.getString("channel_uid"));
                _65SDK.getInstance().onLoginResult(4, "login success");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        _65SDK.getInstance().onLoginResult(5, "login failed");
    }
}
