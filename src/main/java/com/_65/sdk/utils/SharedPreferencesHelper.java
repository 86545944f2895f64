/*
 * Stores the two ids saved after a login check in the private preferences file _65sdk, one key
 * each, and reads them back as an empty string when unset. Every call opens the file through the
 * given Context, so any Context of the app works, as _65SDK passes _65Application.
 */
package com._65.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the 65 uid and the channel uid saved at login.
 */
public class SharedPreferencesHelper {

    private static final String NAME = "_65sdk";
    private static final String USER_UID = "user_uid";
    private static final String USER_CHANNEL_ID = "user_channel_id";
    private static SharedPreferencesHelper instance;

    private SharedPreferencesHelper() {

    }

    public static SharedPreferencesHelper getInstance() {
        if (instance == null) {
            instance = new SharedPreferencesHelper();
        }
        return instance;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public String getUserUId(Context context) {
        return preferences(context).getString(USER_UID, "");
    }

    public void setUserUId(Context context, String uid) {
        // apply writes to disk in the background, but the next get already sees the new value in
        // memory.
        preferences(context).edit().putString(USER_UID, uid).apply();
    }

    public String getUserChannelId(Context context) {
        return preferences(context).getString(USER_CHANNEL_ID, "");
    }

    public void setUserChannelId(Context context, String channelId) {
        preferences(context).edit().putString(USER_CHANNEL_ID, channelId).apply();
    }
}
