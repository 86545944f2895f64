/*
 * Robolectric tests that drive the channel plug-in as a game would. Each test starts a local HTTP
 * server on the port of loginUrl, builds an activity, records every result code sent to the game
 * listener and creates a dangleUser. Channel effects are checked through the Downjoy-tagged log
 * lines and through toasts; server replies arrive on the main looper, so await idles it until the
 * expected result shows.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.res.Configuration;

import com.downjoy.Downjoy;
import com.downjoy.LoginInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import sdkserver.SdkServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * What the plug-in does, each through the manifest's _65Application, dangleUser and daneleSDK,
 * with the Downjoy and server stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class DangleChannelTest {

    /**
     * Codes in arrival order; index 0 is the init result, so the first code a test triggers is at
     * index 1.
     */
    private final List<Integer> codes = new ArrayList<>();
    private SdkServer server;
    private Activity activity;
    private dangleUser user;

    /** Starts the server stand-in at the port that developer_config.properties names. */
    static SdkServer startServer() throws Exception {
        // Only the port of loginUrl is used; a URL with no explicit port gives -1 from getPort.
        return new SdkServer(new URL(_65SDK.getInstance().getSDKParams().getString("loginUrl")).getPort());
    }

    /** Idles the main looper until the condition holds, for five seconds at most. */
    static void await(Callable<Boolean> condition) throws Exception {
        // Checks first, then sleeps 10 ms between rounds; each round runs what is queued on the
        // main looper, where ReqTask delivers replies, and the test fails once five seconds have
        // passed.
        for (long end = System.currentTimeMillis() + 5000; !condition.call(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
        }
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
        // setup takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        _65SDK.getInstance().setSDKListener((code, msg) -> codes.add(code));
        // Built after the listener is set, so the init result is recorded as code 1, which
        // initReportsSuccess checks.
        user = new dangleUser(activity);
    }

    @After
    public void tearDown() throws Exception {
        // Frees the port so the next test can start its server on it.
        server.close();
    }

    /**
     * Downjoy.log writes the name followed by Arrays.toString of the arguments, so resume[...]
     * matches the prefix "resume[".
     */
    private boolean logged(String prefix) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Downjoy")) {
            if (item.msg.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void applicationStartReachesDownjoyApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof _65Application);
        // The application is built from the manifest before the test, so the proxy's attach and
        // create lines are already logged.
        assertTrue(logged("onAttachBaseContext"));
        assertTrue(logged("onAppCreate"));
        _65Application.getInstance().onConfigurationChanged(new Configuration());
        assertTrue(logged("onAppConfigurationChanged"));
    }

    @Test
    public void initReportsSuccess() {
        assertEquals(1, (int) codes.get(0));
        // The expected text pins the exact arguments passed to initDownjoy.
        assertTrue(logged("initDownjoy[" + activity + ", your_merchant_id, your_app_id, 1, your_app_key]"));
    }

    @Test
    public void loginReportsEachAnswerAndSavesThe65Uid() throws Exception {
        // 2000 is success; the server check then answers code 4 and a 65 uid made from the channel
        // uid u42.
        Downjoy.loginCode = 2000;
        Downjoy.loginInfo = new LoginInfo("u42", "token", "");
        user.login();
        await(() -> codes.size() == 2);
        assertEquals(4, (int) codes.get(1));
        assertEquals("1001_u42", user.get65Uid());

        // With an empty token the server check fails and login reports 5.
        Downjoy.loginInfo = new LoginInfo("u42", "", "");
        user.login();
        await(() -> codes.size() == 3);
        assertEquals(5, (int) codes.get(2));

        // Failure (2001) and cancel (2002) are answered without the server, so no await is needed:
        // failure gives 5 and cancel 71.
        Downjoy.loginCode = 2001;
        user.login();
        Downjoy.loginCode = 2002;
        user.login();
        assertEquals(5, (int) codes.get(3));
        assertEquals(71, (int) codes.get(4));

        _65SDK.getInstance().onDestroy(activity);
        user.login();
        // After onDestroy login is refused with a toast and no new code, so the check is on the
        // toast text.
        assertEquals("当前实例仍为初始化完成，请退出后重进", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payRunsTheServerChecksAndReportsTheDialogsAnswer() throws Exception {
        PayParams payParams = new PayParams();
        payParams.setPrice(6);
        payParams.setOrderID("order1");
        payParams.setProductId("p1");
        Downjoy.paymentCode = 2000;
        daneleSDK.getInstance().pay(activity, payParams);
        await(() -> codes.size() == 2);
        assertEquals(10, (int) codes.get(1));

        Downjoy.paymentCode = 2002;
        daneleSDK.getInstance().pay(activity, payParams);
        await(() -> codes.size() == 3);
        assertEquals(33, (int) codes.get(2));

        payParams.setOrderID(null);
        daneleSDK.getInstance().pay(activity, payParams);
        // The order check runs through the server, so the toast is awaited.
        await(() -> "创建订单失败,请重新下单".equals(ShadowToast.getTextOfLatestToast()));

        payParams.setPrice(0);
        daneleSDK.getInstance().pay(activity, payParams);
        await(() -> "当前已经禁止支付,请联系客服".equals(ShadowToast.getTextOfLatestToast()));
        // Init 1, success 10, cancel 33, then one 11 each for the null orderID and the zero price.
        assertEquals(java.util.Arrays.asList(1, 10, 33, 11, 11), codes);
    }

    @Test
    public void roleDataGoesToTheServerAndToDownjoy() throws Exception {
        UserExtraData data = new UserExtraData();
        data.setServerName("S1");
        data.setRoleID("r1");
        data.setRoleName("Hero");
        data.setRoleLevel("10");
        data.setDataType(2);
        data.setServerID(7);
        user.submitExtraData(data);
        data.setDataType(4);
        data.setServerID(0);
        data.setServerIDStr("s9");
        user.submitExtraData(data);
        data.setDataType(3);
        data.setServerIDStr(null);
        user.submitExtraData(data);
        data.setDataType(5);
        user.submitExtraData(data);
        data.setServerName(null);
        user.submitExtraData(data);

        List<String> submitted = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Downjoy")) {
            if (item.msg.startsWith("submitGameRoleData")) {
                String[] args = item.msg.split(", ");
                // Arrays.toString gives "[a, b, ...]", so args[0] keeps the prefix and the server
                // id, args[4] is the creation time and args[7] is the event type with the closing
                // bracket; for the first call this gives "submitGameRoleData[7 false 2]".
                submitted.add(args[0] + " " + args[4].equals("0") + " " + args[7]);
            }
        }
        // With neither serverID nor serverIDStr set, the test expects the server name's hashCode
        // in decimal, and 0 once the name is also null.
        String hash = "" + "S1".hashCode();
        assertEquals(java.util.Arrays.asList("submitGameRoleData[7 false 2]", "submitGameRoleData[s9 false 3]",
                "submitGameRoleData[" + hash + " false 1]", "submitGameRoleData[" + hash + " true 1]",
                "submitGameRoleData[0 true 1]"), submitted);
        // All five role posts reach the server, which answers each with code 0 and an empty data
        // object.
        await(() -> ShadowLog.getLogsForTag("subRoleMsg").size() == 5);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("subRoleMsg")) {
            assertEquals("reply={\"code\":\"0\",\"data\":{}}", item.msg);
        }
    }

    @Test
    public void logoutReportsSwitchAndLogout() {
        user.logout();
        // After the init 1, logout reports 35 and then 8.
        assertEquals(java.util.Arrays.asList(1, 35, 8), codes);
    }

    @Test
    public void exitCancelledLeavesTheGameRunning() {
        Downjoy.exitCode = 2002;
        user.exit();
        assertTrue(logged("openExitDialog"));
        // Cancel (2002) in the exit dialog must leave the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void antiAddictionReportsAdult() {
        user.queryAntiAddiction();
        // The anti-addiction query reports 40 after the init code.
        assertEquals(40, (int) codes.get(1));
    }

    @Test
    public void supportsLoginLogoutAndSubmitExtraDataOnly() {
        assertTrue(user.isSupportMethod("login"));
        assertTrue(user.isSupportMethod("logout"));
        assertTrue(user.isSupportMethod("submitExtraData"));
        // pay and exit are expected to count as unsupported.
        assertFalse(user.isSupportMethod("pay"));
        assertFalse(user.isSupportMethod("exit"));
    }

    @Test
    public void lifecycleReachesDownjoyUntilDestroy() {
        _65SDK.getInstance().onResume(activity);
        assertTrue(logged("resume[" + activity + "]"));
        _65SDK.getInstance().onDestroy(activity);
        assertTrue(logged("destroy"));
        _65SDK.getInstance().onPause(activity);
        // Once destroyed, a pause must not reach Downjoy.
        assertFalse(logged("pause"));
    }
}
