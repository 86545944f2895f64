/*
 * Declares the activity lifecycle events that _65SDK passes on, each with the activity that raised
 * it. _65SDK forwards an event only while a callback is set, so an implementation sees nothing
 * before setActivityCallback and nothing after a null is set.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The game's activity lifecycle, forwarded by _65SDK to the channel.
 */
public interface IActivityCallback {

    void onCreate(Bundle savedInstanceState, Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onNewIntent(Intent newIntent, Activity activity);

    void onConfigurationChanged(Configuration newConfig, Activity activity);

    void onBackPressed(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity);
}
