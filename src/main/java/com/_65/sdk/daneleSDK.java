/*
 * Connects the _65SDK channel layer to the Downjoy SDK through one shared adapter instance. It
 * sets up the Downjoy client, passes login, logout, exit, role data and payment calls to it, and
 * reports each outcome to _65SDK as a numeric code. The Downjoy client exists only after initSDK
 * runs and Downjoy's init callback fires. Until then, login and pay only show a toast.
 * submitExtraData caches role and server fields, and pay later uses them as fallbacks. Payment is
 * a chain: a check_pay request, then a create_order request, then Downjoy's payment dialog with
 * the sign that create_order returns.
 */
package com._65.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com._65.sdk.utils.AsynTaskDelegate;
import com._65.sdk.utils.AsynTaskDelegateBase;
import com._65.sdk.utils.OtherUtil;
import com._65.sdk.utils.ParamsUtil;
import com._65.sdk.utils.ReqTask;
import com._65.sdk.utils.SharedPreferencesHelper;
import com.downjoy.CallbackListener;
import com.downjoy.Downjoy;
import com.downjoy.InitListener;
import com.downjoy.LoginInfo;
import com.downjoy.LogoutListener;
import com.downjoy.ResultListener;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class daneleSDK  extends _65SDKAdapter2{

    /**
     * Created on the first getInstance call and returned unchanged after that, so every dangleUser
     * call reaches the same state.
     */
    private static daneleSDK instance;
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Set by initSDK and used by exit, by the create-order failure toast and by pay to read the
     * stored user ids.
     */
    private Activity mActivity;
    /**
     * Null until Downjoy's init callback assigns it, and null again after onDestroy. Login, pay,
     * logout, exit and the lifecycle hooks check it before use.
     */
    private Downjoy downjoy;
    private String appId;
    private String appKey;
    private String merchantID;
    /**
     * Holds the activeUrl parameter cut back to its last slash. pay appends the order endpoint
     * paths to it.
     */
    private String hostUrl;
    private String extra_param;
    /**
     * mRoleName, mServerName, mServerID, mRoleID and mRoleLevel are written only by
     * submitExtraData. pay reads some of them when PayParams leaves a value empty.
     */
    private String mRoleName;
    private String mServerName;
    private String mServerID;
    private String mRoleID;
    private String mRoleLevel;

    /** 注销的回调 */  
    private LogoutListener mLogoutListener = new LogoutListener() {
		
		// Reports the switch code 35 first, then the logout code 8.
		@Override
		public void onLogoutSuccess() {
			Log.e(TAG, " onLogoutFinished onLogoutSuccess");
			_65SDK.getInstance().onSwitchAccount(35, "sucess switch");
        	_65SDK.getInstance().onLogoutResult(8, "sucess switch");
		}
		
		@Override
		public void onLogoutError(String msg) {
			Log.e(TAG, "onLogoutFinished onLogoutError" + msg);
        	_65SDK.getInstance().onLogoutResult(9, "init success");
        	_65SDK.getInstance().onSwitchAccount(36, "init success");
		}
	}; 

    /**
     * Private so that instances come only from getInstance.
     */
    private daneleSDK(){

    }

    /**
     * Opens Downjoy's login dialog. On success it sends umid and token, wrapped by
     * ParamsUtil.loginMap, to the base adapter's loginUrl. That request's response is handled by
     * AsynTaskDelegateBase, not here, so this method reports no success code itself.
     */
    @Override
    public void login(final Activity context) {
        // downjoy is null before the init callback or after onDestroy, so the user only sees a
        // toast.
        if (downjoy == null) {
            Toast.makeText(context, "当前实例仍为初始化完成，请退出后重进", Toast.LENGTH_LONG).show();
        }else{
        	downjoy.openLoginDialog(context, new CallbackListener<LoginInfo>()  {
                @Override
                public void callback(int code, LoginInfo loginInfo) {
                    // 2000 counts as success only when loginInfo is present. 2001 with info
                    // reports code 5 and 2002 reports code 71. Any other code, or 2000 with null
                    // info, reports nothing.
                    if (2000 == code && loginInfo != null) {
                        String umid = loginInfo.getUmid();
                        String token = loginInfo.getToken();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // org.json drops a key whose value is null instead of throwing, so a
                            // missing token or umid just leaves that key out.
                            jsonObject.put("token", token);
                            jsonObject.put("umid", umid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ReqTask reqTask = new ReqTask(new AsynTaskDelegateBase(),
                                ParamsUtil.loginMap(jsonObject.toString()), daneleSDK.this.loginUrl);
                        reqTask.execute();
                    } else if(2001 == code && loginInfo != null){
                        Log.e(TAG, "login failed code="+loginInfo.getMsg());
                        _65SDK.getInstance().onLoginResult(5, "login failed");
                    }else if(2002 ==code){
                        Log.e(TAG, "login cancel code=");
                        _65SDK.getInstance().onLoginResult(71,"login failed");
                    }
                }
            });
		}
    }

    /**
     * Payment goes through two server requests in sequence and then Downjoy's dialog. Every
     * failure along the way reports pay code 11, and the result always arrives through callbacks,
     * never as a return value.
     */
    @Override
    public void pay(final Activity context, final PayParams payParams) {
        if(downjoy == null){
        	Toast.makeText(context, "当前实例仍未初始化完成，支付请重新试下", Toast.LENGTH_LONG).show();
        }
        else{
	        String productName;
	        final String finalProductId;
	        final String finalProductName;
	        final String finalProductDesc;
	        final String finalOrderId;
	        final String finalExtInfo;
	        final String finalServerId;
	        final String finalServerName;
	        final String finalRoleId;
	        final String finalRoleName;
	
	        // Product name falls back to the description and then to a fixed default string. The
	        // chosen value serves as both name and description in the dialog.
	        if (!TextUtils.isEmpty(payParams.getProductName())) {
	            productName = payParams.getProductName();
	        } else if (!TextUtils.isEmpty(payParams.getProductDesc())) {
	            productName = payParams.getProductDesc();
	        } else {
	            productName = "\u94bb\u77f3";
	        }
	
	        // Role name prefers the cached mRoleName over PayParams. Role id, server id and server
	        // name prefer PayParams over the cache. Order id and product id fall back to the
	        // extension string.
	        finalRoleId = TextUtils.isEmpty(payParams.getRoleId()) ? mRoleID : payParams.getRoleId();
	        finalRoleName = TextUtils.isEmpty(mRoleName) ? payParams.getRoleName() : mRoleName;
	        // String concatenation turns a null cached server id into the text "null" rather than
	        // a null reference.
	        finalServerId = TextUtils.isEmpty(payParams.getServerId()) ? ("" + mServerID) : payParams.getServerId();
	        finalServerName = TextUtils.isEmpty(payParams.getServerName()) ? mServerName : payParams.getServerName();
	        finalOrderId = TextUtils.isEmpty(payParams.getOrderID()) ? payParams.getExtension() : payParams.getOrderID();
	        finalProductId = TextUtils.isEmpty(payParams.getProductId()) ? payParams.getExtension() : payParams.getProductId();
	        finalProductName = productName;
	        finalProductDesc = productName;
	        // The channel id, two underscores, then the extension. For example, channel id 77 and
	        // extension abc give "77__abc".
	        finalExtInfo = SharedPreferencesHelper.getInstance().getUserChannelId(context) + "__" + payParams.getExtension();
	
	        // One map serves as the request body for both check_pay and create_order. Nothing
	        // changes it between the two calls.
	        final Map<String, String> infoMap = new HashMap<>();
	        infoMap.put("ctype", ctype);
	        infoMap.put("gid", gid);
	        infoMap.put("orderId", payParams.getOrderID());
	        infoMap.put("other", SharedPreferencesHelper.getInstance().getUserChannelId(context) + "__" + payParams.getExtension());
	        infoMap.put("productID", payParams.getProductId());
	        infoMap.put("price", ""+payParams.getPrice());
	        // These two ids are read through mActivity, while the channel id above is read through
	        // the caller's context.
	        infoMap.put("s_uid", SharedPreferencesHelper.getInstance().getUserUId(mActivity));
	        infoMap.put("uid", SharedPreferencesHelper.getInstance().getUserChannelId(mActivity));
	        // Names are URL-encoded as UTF-8. If anything in this block throws, the puts after it
	        // are skipped and the requests still go out without those fields.
	        try {
	            if (!TextUtils.isEmpty(payParams.getProductName())) {
	                infoMap.put("productName", URLEncoder.encode(payParams.getProductName(), "utf-8"));
	                infoMap.put("productDesc", URLEncoder.encode(payParams.getProductName(), "utf-8"));
	            } else if (!TextUtils.isEmpty(payParams.getProductDesc())) {
	                infoMap.put("productName", URLEncoder.encode(payParams.getProductDesc(), "utf-8"));
	                infoMap.put("productDesc", URLEncoder.encode(payParams.getProductDesc(), "utf-8"));
	            } else {
	                infoMap.put("productName", URLEncoder.encode("\u94bb\u77f3", "utf-8"));
	                infoMap.put("productDesc", URLEncoder.encode("\u94bb\u77f3", "utf-8"));
	            }
	
	            if (!TextUtils.isEmpty(payParams.getServerId())) {
	                infoMap.put("serverid", payParams.getServerId());
	            } else {
	                infoMap.put("serverid", "" + mServerID);
	            }
	            if (!TextUtils.isEmpty(payParams.getServerName())) {
	                // A server name is encoded only when OtherUtil.isChinese says so, otherwise it
	                // is sent as is. In the fallback branch a null cached name becomes "null".
	                if (OtherUtil.isChinese(payParams.getServerName())) {
	                    infoMap.put("servername", URLEncoder.encode(payParams.getServerName(), "utf-8"));
	                } else {
	                    infoMap.put("servername", payParams.getServerName());
	                }
	            } else {
	                if (OtherUtil.isChinese(mServerName)) {
	                    infoMap.put("servername", URLEncoder.encode(mServerName, "utf-8"));
	                } else {
	                    infoMap.put("servername", "" + mServerName);
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	
	        // roleid is set outside any try, so it is always present in the map.
	        if (!TextUtils.isEmpty(payParams.getRoleId())) {
	            infoMap.put("roleid", payParams.getRoleId());
	        } else {
	            infoMap.put("roleid", "" + mRoleID);
	        }
	        try {
	            // Follows the same encode-if-Chinese rule as servername, using PayParams first and
	            // then the cached name.
	            if (!TextUtils.isEmpty(payParams.getRoleName())) {
	                if (OtherUtil.isChinese(payParams.getRoleName())) {
	                    infoMap.put("rolename", URLEncoder.encode(payParams.getRoleName(), "utf-8"));
	                } else {
	                    infoMap.put("rolename", payParams.getRoleName());
	                }
	            } else {
	                if (OtherUtil.isChinese(mRoleName)) {
	                    infoMap.put("rolename", URLEncoder.encode(mRoleName, "utf-8"));
	                } else {
	                    infoMap.put("rolename", "" + mRoleName);
	                }
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        // First step: the response must parse as JSON with code "0" to go on. Any other code
	        // shows a toast and reports 11, and a parse failure also reports 11.
	        ReqTask checkPayTask = new ReqTask(new AsynTaskDelegate() {
	            @Override
	            public void execute(String s) {
	
	                try {
	                    JSONObject object = new JSONObject(s);
	                    String code = object.optString("code");
	                    if ("0".equals(code)) {
	
	                        try {
	                            // Second step: creates the order at hostUrl plus api/dangle/, the
	                            // cver value, and create_order.php. Its data.sign is passed to the
	                            // payment dialog.
	                            ReqTask createOrderTask = new ReqTask(new AsynTaskDelegate() {
	                                @Override
	                                public void execute(String s) {
	                                    try {
	                                        JSONObject object = new JSONObject(s);
	                                        String code = object.optString("code");
	                                        if (TextUtils.equals("0", code)) {
	                                            // The sign is read from data.sign. If data is
	                                            // missing, the catch below reports a failed pay.
	                                            String sign = object.optJSONObject("data").optString("sign");
	                                            // The price is taken straight from PayParams, and
	                                            // every other value is one of the fallbacks computed
	                                            // at the top of pay.
	                                            downjoy.openPaymentDialog(context,
	                                            		payParams.getPrice(), finalProductId,
	                                                    finalProductName, finalProductDesc, finalOrderId,
	                                                    finalExtInfo, finalServerId, finalServerName, finalRoleId,
	                                                    finalRoleName, sign,
	                                                    new CallbackListener<String>() {
	
	                                                        @Override
	                                                        public void callback(int code, String data) {
	                                                        	// 2000 reports pay code 10, 2001 reports 11 and 2002
	                                                        	// reports 33. Other codes report nothing.
	                                                        	if(code == 2000){
	                                                				Log.e(TAG, "pay success");
	                                            					_65SDK.getInstance().onPayResult(10, "sdk pay success");
	                                            				}
	                                            				else if(code == 2001){
	                                            					Log.e(TAG, "pay failed"+data+"code="+code);
	                                            					_65SDK.getInstance().onPayResult(11, "sdk pay canceled!");
	                                            				}
	                                            				else if(code == 2002){
	                                            					Log.e(TAG, "pay cancel="+data+"code="+code);
	                                            					_65SDK.getInstance().onPayResult(33, "mi sdk pay canceled!");
	                                            				}
	                                                        }
	                                                        
	                                                    }
	                                            );
	                                        } else {
	                                            // A create_order code other than "0" shows a toast
	                                            // on mActivity and reports 11.
	                                            Toast.makeText(mActivity, "创建订单失败,请重新下单", Toast.LENGTH_LONG).show();
	                                            _65SDK.getInstance().onPayResult(11, "sdk pay failed");
	                                        }
	
	
	                                    } catch (Exception e) {
	                                        e.printStackTrace();
	                                        _65SDK.getInstance().onPayResult(11, "sdk pay failed");
	                                    }
	
	                                }
	                            }, infoMap, hostUrl + "api/dangle/" + _65SDKAdapter2.cver + "/create_order.php");
	                            createOrderTask.execute();
	                        } catch (Exception e) {
	                            // If building or starting the create-order request throws here, it
	                            // is only printed and no pay result is reported.
	                            e.printStackTrace();
	                        }
	                    } else {
	                        Toast.makeText(context, "当前已经禁止支付,请联系客服", Toast.LENGTH_LONG).show();
	                        _65SDK.getInstance().onPayResult(11, "sdk pay failed");
	                    }
	                } catch (Exception e) {
	                    e.printStackTrace();
	                    _65SDK.getInstance().onPayResult(11, "sdk pay failed");
	                }
	
	            }
	
	        }, infoMap, hostUrl + "/check_pay.php");
	        // From here on, results reach _65SDK only through the delegate callbacks above.
	        checkPayTask.execute();
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static daneleSDK getInstance(){
        if(instance == null){
            instance = new daneleSDK();
        }
        return instance;
    }


    /**
     * Does nothing before init. The result arrives through mLogoutListener, which is attached in
     * the init callback.
     */
    @Override
    public void logout(Activity activity) {
        Log.e(TAG, "click logout");
        if(downjoy != null){
        	downjoy.logout(activity);
        }
    }

    /**
     * Without downjoy this returns at once, so no dialog opens and the app keeps running.
     */
    @Override
    public void exit() {
        if(null == downjoy){
            return;
        }
        downjoy.openExitDialog(mActivity, new CallbackListener<String>() {
            @Override
            public void callback(int resultCode, String data) {
                // On 2000 the activity is finished before the process ends. killProcess follows
                // System.exit as a second way to stop the process.
                if(2000 == resultCode){
                    mActivity.finish();
                    System.exit(0);
                    android.os.Process.killProcess(android.os.Process.myPid());

                }else if(2002 == resultCode){
                    Log.e(TAG, "exit cancel");
                }
            }
        });
    }

    /**
     * Only logs. Account switch codes come from mLogoutListener when a Downjoy logout succeeds.
     */
    @Override
    public void switchLogin() {
        Log.e(TAG, "click switch");
    }

    /**
     * subRoleMsg gets the raw data before any cached field changes.
     */
    @Override
    public void submitExtraData(UserExtraData data) {
        subRoleMsg(data);
        mRoleID = data.getRoleID();
        mRoleName = data.getRoleName();
        mServerName = data.getServerName();
        // The server id is picked in this order: the numeric id if nonzero, then the string id,
        // then the hashCode of the server name ("" if null). For example, a name hashing to 12345 gives
        // "12345".
        if(data.getServerID() != 0){
            mServerID = ""+data.getServerID();
        }else if(!TextUtils.isEmpty(data.getServerIDStr())){
            mServerID = data.getServerIDStr();
        }else{
            mServerID = "" + (mServerName == null ? "" : mServerName).hashCode();
        }
        mRoleLevel = data.getRoleLevel();
        // Type 2 maps to event 2, type 3 to event 1 and type 4 to event 3. These three types stamp
        // both times with the current milliseconds. Any other type sends event 1 with both times
        // at 0.
        long createTime = 0;
        long levelupTime = 0;
        int eventType = 1;
        if(data.getDataType() == 2){
            createTime = System.currentTimeMillis();
            levelupTime = System.currentTimeMillis();
            eventType = 2;
            Log.e(TAG, "getRoleInfo create");
        }else if(data.getDataType() == 3){
            createTime = System.currentTimeMillis();
            levelupTime = System.currentTimeMillis();
            eventType = 1;
            Log.e(TAG, "getRoleInfo online");
        }else if(data.getDataType() == 4){
            createTime = System.currentTimeMillis();
            levelupTime = System.currentTimeMillis();
            eventType = 3;
            Log.e(TAG, "getRoleInfo levelUp");
        }
        else{
        	Log.e(TAG, "getRoleInfo online111");
        }
        // If downjoy is still null, this call throws and the catch only prints it, so the role
        // data is not sent.
        try {
            downjoy.submitGameRoleData(mServerID, mServerName, mRoleID, mRoleName, 
            		createTime, levelupTime,
                    mRoleLevel, eventType,new ResultListener() {
                        @Override
                        public void onResult(Object o) {
                            String resultStr = (String) o;
                            // Success is reported by the result string equal to "true". Any other
                            // value is only logged, and no code goes to _65SDK in either case.
                            if("true".equals(resultStr)){
                                Log.e(TAG, "submitGameRoleData success");
                            }else{
                                Log.e(TAG, "submitGameRoleData failed="+resultStr);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the uid kept by _65SDK, not a Downjoy identifier.
     */
    public String get65Uid(){
        return _65SDK.getInstance().getUid();
    }
    
	/**
	 * Left empty here. The Downjoy icon is turned on in the init callback by
	 * showDownjoyIconAfterLogined.
	 */
	@Override
	public void showSdkFloatWindow() {

	}

	@Override
	public void hideSdkFloatWindow() {

	}

    /**
     * A missing key leaves its field unchanged. activeUrl is cut after its last slash, so
     * "x/y/z.php" becomes "x/y/". With no slash, lastIndexOf returns -1 and the result is an empty
     * string.
     */
    @Override
    protected void parseSDKParams(SDKParams sdkParams){
        if (sdkParams.contains("APP_KEY")) {
            appKey = sdkParams.getString("APP_KEY");
        }
        if (sdkParams.contains("APP_ID")) {
            appId = sdkParams.getString("APP_ID");
        }
        if (sdkParams.contains("MERCHANT_ID")) {
            merchantID = sdkParams.getString("MERCHANT_ID");
        }

        if (sdkParams.contains("activeUrl")) {
            hostUrl = sdkParams.getString("activeUrl");
            hostUrl = hostUrl.substring(0, hostUrl.lastIndexOf("/") + 1);
        }
    }

   /**
    * mActivity is set at once, but downjoy is set only inside Downjoy's callback. _65SDK hears
    * init code 1 only when that callback obtains an instance.
    */
   @Override
   protected void initSDK(final Activity activity) {
	   mActivity = activity;
       Log.e(TAG, "initDownjoy=merchantID="+merchantID);
	   Downjoy.initDownjoy(activity, merchantID,appId,
                "1",appKey,new InitListener() {
					
					@Override
					public void onInitComplete() {
						downjoy = Downjoy.getInstance();
						if (downjoy != null) {
                            downjoy.onCreate(activity);
                            downjoy.showDownjoyIconAfterLogined(true);
							//设置悬浮窗口初始位置
							downjoy.setInitLocation(1);
							downjoy.setLogoutListener(mLogoutListener);
							Log.e(TAG, "init success:");
							_65SDK.getInstance().onInitResult(1, "init success");
						}
					}
				});


        // Each lifecycle hook forwards to downjoy only when it is set, so events before init
        // completes or after destroy are dropped.
        _65SDK.getInstance().setActivityCallback(new IActivityCallback() {
			
			@Override
			public void onStop(Activity activity) {

		        if(downjoy != null){
		        	downjoy.onStop(activity);
		        }
			}
			
			@Override
			public void onStart(Activity activity) {
				if(downjoy != null){
		        	downjoy.onStart(activity);
		        }
			}
			
			@Override
			public void onRestart(Activity activity) {
				if(downjoy != null){
		        	downjoy.onRestart(activity);
		        }
			}
			
			@Override
			public void onResume(Activity activity){
				
				if(downjoy != null){
		        	downjoy.resume(activity);
		        }
			}
			
			@Override
			public void onPause(Activity activity) {
		        if(downjoy != null){
		        	downjoy.pause();
		        }
			}
			
			@Override
			public void onNewIntent(Intent newIntent, Activity activity) {
			    if (downjoy != null) {
		        	downjoy.onNewIntent(activity,newIntent);
		        }
			}
			
			@Override
			public void onDestroy(Activity activity) {
				
			    if(downjoy!= null){
		        	// Clearing downjoy after destroy makes any later login or pay show the
		        	// not-ready toast instead of calling Downjoy.
		        	downjoy.destroy();
		        	downjoy = null;
		        }
			}
			
			@Override
			public void onCreate(Bundle savedInstanceState, Activity activity) {
				if (downjoy != null) {
		        	downjoy.onCreate(activity);
				}
			}
			
			@Override
			public void onConfigurationChanged(Configuration newConfig,
					Activity activity) {
				if (downjoy != null) {
					downjoy.onConfigurationChanged(newConfig);
		        }
			}
			
			// Back presses are only logged and are not forwarded to Downjoy.
			@Override
			public void onBackPressed(Activity activity) {
			    Log.e(TAG, "onBackPressed");
			}
			
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data,
                                         Activity activity) {
				Log.e(TAG, "onActivityResult");
				if (downjoy != null) {
					downjoy.onActivityResult(activity, requestCode, resultCode, data);
				}
			}

		});
   }

	@Override
	public void onAntiAddiction() {
		//直接回调已成年
		_65SDK.getInstance().onAntiAddiction(40, "已成年");
	}
	
}
