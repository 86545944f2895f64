/*
 * Runs one whole game session in a single test and prints the log lines and each result code
 * instead of asserting: login, role entry, a payment, the anti-addiction query, pause, logout and
 * exit. It waits only for login, at two codes, and for pay, at three, since those answers come
 * back through the main looper; the other steps run straight on.
 */
package com._65.sdk;

import android.app.Activity;

import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import sdkserver.SdkServer;

/**
 * An example game, under Robolectric, with the server and Downjoy stand-ins.
 * Run it with mvn test -Dtest=GameExample.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        // Sends Robolectric's log output, the Downjoy lines included, to the console.
        ShadowLog.stream = System.out;
        SdkServer server = DangleChannelTest.startServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> codes = new ArrayList<>();
        _65SDK.getInstance().setSDKListener((code, msg) -> {
            System.out.println("game got " + code + " " + msg);
            codes.add(code);
        });
        dangleUser user = new dangleUser(activity);
        _65SDK.getInstance().onResume(activity);

        // 2000 makes the login dialog answer success, so the server check runs with the token.
        Downjoy.loginCode = 2000;
        Downjoy.loginInfo = new LoginInfo("u42", "token-42", "");
        user.login();
        // The uid printed next is there only because the login code arrives after the reply has
        // been saved.
        DangleChannelTest.await(() -> codes.size() == 2);
        System.out.println("65 uid " + user.get65Uid());

        UserExtraData role = new UserExtraData();
        // Type 3 with serverID 7, so the server id is sent as "7".
        role.setDataType(3);
        role.setServerID(7);
        role.setServerName("S7");
        role.setRoleID("r1");
        role.setRoleName("Hero");
        role.setRoleLevel("10");
        user.submitExtraData(role);

        PayParams payParams = new PayParams();
        payParams.setPrice(6);
        payParams.setOrderID("order-1");
        payParams.setProductId("gems60");
        payParams.setProductName("60 gems");
        daneleSDK.getInstance().pay(activity, payParams);
        DangleChannelTest.await(() -> codes.size() == 3);

        user.queryAntiAddiction();
        _65SDK.getInstance().onPause(activity);
        user.logout();
        // exitCode keeps its default 2002, cancel, so exit leaves the activity running.
        user.exit();
        server.close();
    }
}
