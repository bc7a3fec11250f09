/*
 * Bridges the Unity game and the Lhwl_Platform SDK through static methods that mostly return the
 * strings "true" or "false". Init stores the activity and registers one listener whose callbacks
 * report results back to the game through AndroidClass.OnMessage; for example, a login is turned
 * into a "request" message carrying the login parameters. CreateRole, EnterGame and LevelUpdate
 * keep role data in static fields that SdkUploadByType reports, so SelectServer and ExitSDK report
 * whatever role data was stored last. Init must run before Login, Logout, Buy and the other calls
 * that pass saveActivity. SetSdk and SetChannelID affect only logins and orders made after them.
 */
package com.elledex.a8.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.haiwai.Lhwl_CallBack;
import com.valratec.mobile.net.model.Lhwl_PayParams;
import com.valratec.mobile.net.model.Lhwl_UserExtraData;
import com.valratec.mobile.net.status.Lhwl_BaseInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.permission.PermissionApply;
import com.valratec.mobile.utils.Head_Image_deal;
import com.valratec.mobile.utils.RechargeType;
import com.valratec.mobile.utils.UtilCom;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKClass {
    /**
     * Set by onInitResult whether init succeeded or failed, and read through InitComplete.
     */
    public static boolean m_InitComplete = false;
    public static String m_strPostURL = "http://api.example:8123";//服务器地址

    /**
     * Sent as channelId by MakeOrder and replaced by SetChannelID.
     */
    private static String m_channelId = "100";
    /**
     * Holds the last order number passed to Buy. It is stored before the pay parameters are read.
     */
    private static String m_orderNumber = "0";
    /**
     * Sent as sdk in both the login parameters and MakeOrder, and replaced by SetSdk.
     */
    private static String m_sdk = "100";

    /**
     * Stays true until the first onLoginResult. Login passes it to fhwf_chooselogin, and it
     * decides which login's parameters are kept in m_loginInfo.
     */
    private static boolean m_firstLogin = true;
    /**
     * Holds the parameters of the first login only, because later logins do not replace it.
     * onLogoutResult sends relogin only while it is non-null, so a logout before any login sends
     * nothing.
     */
    private static JSONObject m_loginInfo = null;

    static Toast toast, paytoast;

    private static String gameid = "";//游戏编号
    private static String userid = "";//登录返回用户id
    /**
     * Role fields start as placeholder text and are overwritten by CreateRole, EnterGame and
     * LevelUpdate. SdkUploadByType reports whatever values they hold at that moment.
     */
    private static String serverID = "暂时没能获取";//游戏区服
    private static String serverName = "暂时没能获取";//游戏区服
    private static String roleId = "暂时没能获取";//游戏角色ID
    private static String roleName = "暂时没能获取";//游戏角色名称
    private static String roleLevel = "暂时没能获取"; //游戏角色等级
    /**
     * Nothing in this class assigns it, so every upload reports the int default 0.
     */
    private static int moneyNum;    //钻石数字(这里此游戏没有用到,有钻石数据发这数据)

    //! ========== log test ==========
    private static void showLog(String mess) {
        Log.d("Sdk Log", mess);
    }

    /**
     * Keeps a single Toast. The first call creates it for UnityPlayer.currentActivity, and later
     * calls reset its text and duration on that same object.
     */
    private static void showPayToast(String mess) {
        if(paytoast == null) {
            paytoast = Toast.makeText(UnityPlayer.currentActivity, mess, Toast.LENGTH_SHORT);
        }
        else {
            paytoast.setDuration(Toast.LENGTH_SHORT);
            paytoast.setText(mess);
        }
        paytoast.show();
    }

    //！==========  登陆SDK服务器 ===========
    static void SendLogin(String postAddress, JSONObject loginParams) {
        // Adds device 1 and the device id to the caller's own object. On the first login that
        // object is also m_loginInfo, so m_loginInfo gains these keys too.
        try {
            loginParams.put("device", 1);                     //设备id Android是1
            loginParams.put("imei", AndroidClass.DeviceGUID());     //imei号
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        Log.i("SendLogin", postAddress);
        // The game receives a single pipe-separated string, for example request|login|{...}, where
        // the JSON part holds the caller's keys plus device and imei.
        AndroidClass.OnMessage("request|" + postAddress + "|" + loginParams.toString());
    }


    /**
     * Set by Init. Login, Logout, Buy, ExendedFunction and the head image calls pass it to the
     * SDK, so they depend on Init having run first.
     */
    private static Activity saveActivity;
    //! ========== API init interfacde ==========
    public static void Init(Activity activity, Bundle savedInstanceState) {
        saveActivity = activity;
        Log.i("MainActivity", "Initbegin 76");

        // Runs twInitFacebook, then sets the debug flag and the recharge type, and only then calls
        // fhwf_InitSDK with the listener that receives login, logout, share, bind and pay results.
        Lhwl_Platform.getInstance().twInitFacebook(activity);

        UtilCom.setIsDebug(true);      //设置咱sdk是否debug模式 false为false模式  true 为debug模式
        RechargeType.setType(RechargeType.ALL_TYPE);   //设置充值类型

        // Most callbacks in this listener pass a successful result to the game as a fixed
        // OnMessage string. A false result is only logged or dropped.
        Lhwl_Platform.getInstance().fhwf_InitSDK(activity, new Lhwl_CallBack.TwCallBackListener() {
            @Override
            public void onInitResult(boolean success) {
                //初始化结果
                if (success){
                    Log.i("MainActivity", "init success  88");
                }else {
                    Log.i("MainActivity", "init fail 90");
                }
                //初始化完成回调
                m_InitComplete = true;
                // m_InitComplete is set on both branches, so InitComplete means that init has
                // finished, not that it succeeded.
                InitComplete();
            }

            @Override
            public void onLoginResult(Lhwl_UserInfo data) {
                Log.i("MainActivity", "onLoginResult 100");
                Log.i("MainActivity", data.getUserName());

                try {
                    //! 拼接登录验证信息传递给服务怒对方验证
                    userid = data.getUid();
                    showLog("userid:" +userid);
                    // The uid fills both uid and account_token, and the token fills both sess and
                    // sessionid, so the server receives each value under two keys.
                    JSONObject loginParams = new JSONObject();
                    loginParams.put("sess", data.getToken());
                    loginParams.put("uid", data.getUid());           //SDK 登陆返回的uid
                    loginParams.put("account_token", data.getUid());
                    loginParams.put("sdk", m_sdk);                   //SDK 来源
                    loginParams.put("partnerid", GetPartnerId());       //合作方id
                    loginParams.put("packagename", UnityPlayer.currentActivity.getPackageName());//包名

                    loginParams.put("gameid", gameid);             //游戏id
                    loginParams.put("appid", Lhwl_BaseInfo.gAppId);                    //appid
                    loginParams.put("sessionid", data.getToken());                    //sessionid
                    // Only the first login's parameters are kept. A later login still sends its
                    // own parameters but leaves m_loginInfo pointing at the first object.
                    if(m_firstLogin) {
                        m_firstLogin = false;
                        m_loginInfo = loginParams;
                    }

                    //!向服务器发送登录验证
                    SendLogin("login", loginParams);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("MainActivity", data.getWhiteListFlag() + " uid=" + data.getUid());
            }

            @Override
            public void onLogoutResult() {
                //退出登录结果
                Log.i("MainActivity", "demo logout  131");
                // relogin is sent only after some login has produced a result, because m_loginInfo
                // stays null until then.
                if(m_loginInfo != null) {
                    AndroidClass.OnMessage("relogin");
                }

            }

            @Override
            public void onSwitchAccount() {
                //切换账号回调
            }

            @Override
            public void onAccountUpgrade(Lhwl_UserInfo data) {
                Log.i("MainActivity", data.getWhiteListFlag() + " uid=" + data.getUid());
            }

            @Override
            public void onShareResult(boolean ret) {
                //游戏分享结果
                Log.i("onShareResult", " onShareResult  155 =" + ret);
                // Only a true result reaches the game. The same pattern is used for onDZResult and
                // the two bind callbacks.
                if(ret) {
                    Log.d("onShareResult","onShareResult_162");
                    AndroidClass.OnMessage("onShareResult");
                }

            }

            @Override
            public void onDZResult(boolean ret) {
                //游戏点赞结果
                Log.i("onDZResult", " onDZResult  164 =" + ret);
                if(ret) {
                    Log.d("onDZResult","onDZResult_172");
                    AndroidClass.OnMessage("onDZResult");
                }
            }

            @Override
            public void onBindResult(boolean bindResult) {

                //邮箱 手机号绑定结果
                if(bindResult) {
                    AndroidClass.OnMessage("onBindResult");
                }
            }

            @Override
            public void onBindAccountResult(boolean bindAccount) {
                //邮箱 手机号验证是否绑定成功

                if(bindAccount) {
                    AndroidClass.OnMessage("onBindAccountResult");

                }
            }

            // Payment results are only logged here, so the game gets no OnMessage for them.
            @Override
            public void onPayResult(int payResult) {
                //充值结果回调
                Log.i("onPayResult", " onDZResult  184 =");
            }
        });
    }

    /**
     * Returns a string like the other game-facing methods: "true" once onInitResult has run,
     * otherwise "false".
     */
    static public String InitComplete() {
        if (m_InitComplete)
            return "true";
        else
            return "false";
    }

    //! ========== Life cycle interfacde ==========
    static public String OpenGetPermission() {
        // Requests no permissions and only logs. Permission results arrive separately through
        // RequestPermissionsResult.
        Log.d("SDKClass", "OpenGetPermission");
        return "true";
    }
    static public void ShowLogo(Activity activity) { }
    /**
     * Pause, Resume and Destroy forward to the SDK's matching hooks. Start, Stop, Restart,
     * ShowLogo and ConfigurationChanged only log or do nothing.
     */
    static public void Pause(Activity activity) {
        Log.d("SDKClass", "Pause");
        Lhwl_Platform.getInstance().fhwf_OnPause(activity);
    }
    static public void Resume(Activity activity) {
        Lhwl_Platform.getInstance().fhwf_OnResume(activity);
    }
    static public void Destroy(Activity activity) {
        Log.d("SDKClass", "Destroy");
        Lhwl_Platform.getInstance().fhwf_OnDestroy(activity);
    }
    static public void Start(Activity activity) { }
    static public void Stop(Activity activity) {
        Log.d("SDKClass", "Stop");
    }
    static public void Restart(Activity activity) {
        Log.d("SDKClass", "Restart");
    }

    static public void NewIntent(Activity activity,Intent intent) {
        // SdkActivity calls this after setIntent, and only the intent is handed to the SDK.
        Lhwl_Platform.getInstance().fhwf_OnNewIntent(intent);
    }
    static public void SaveInstanceState(Activity activity, Bundle outState) { }
    static public void ActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
    {
        // Every activity result is passed through unfiltered, and the request code is not checked
        // here.
        Lhwl_Platform.getInstance().fhwf_OnActivityResult(requestCode, resultCode, data);
    }
    static public void ConfigurationChanged(Activity activity, Configuration newConfig) {
        Log.d("SDKClass", "ConfigurationChanged");
    }

    static public void RequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the PermissionApply singleton, not to Lhwl_Platform.
        PermissionApply.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Sends the exit report (type 5) synchronously with the last stored role data. After that it
     * posts "tryexitMessage" on the UI thread.
     */
    static public String ExitSDK() {
        // Report type 5 carries the role fields from the last CreateRole, EnterGame or LevelUpdate
        // call, or the placeholders if none of those ran.
        SdkUploadByType(5);
        // From another thread the exit message is queued to the UI thread and may arrive after
        // this method returns. On the UI thread it runs at once.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AndroidClass.OnMessage("tryexitMessage");
            }
        });
       return "false";
    }

    //！==========  SDK API call ===========
    static public String ClickEnter()//SDK没用
    {
        return "true";
    }

    static public String Login() {
        Log.d("SDKClass","Login");
        // Passes true until the first onLoginResult and false afterwards. The login itself comes
        // back through onLoginResult, not through this return value.
        Lhwl_Platform.getInstance().fhwf_chooselogin(saveActivity,m_firstLogin);
        return "true";
    }

    static public String Logout(String userID) {
        // The userID argument is not read. The outcome arrives through onLogoutResult.
        Lhwl_Platform.getInstance().fhwf_Logout(saveActivity);
        return "true";
    }

    //创建角色
    static public String CreateRole(String jsonarg)
    {
        // Keys are read in the order server_id, server_name, role_name, role_level, role_id. If
        // one key is missing or jsonarg is not JSON, the fields before it keep their new values
        // and the rest keep their old ones. The type 2 upload runs in every case.
        try {
            JSONObject roleObject = new JSONObject(jsonarg);

            serverID = roleObject.getString("server_id");     //服务器ID
            serverName = roleObject.getString("server_name");     //服务器名称
            roleName = roleObject.getString("role_name");   //角色名称
            roleLevel = roleObject.getString("role_level");     //角色等级
            roleId = roleObject.getString("role_id");   //角色ID
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        SdkUploadByType(2);
        return "true";
    }
    //进入游戏
    static public String EnterGame(String json)
    {
        // Follows the same partial-update rule as CreateRole, then uploads type 3.
        try {
            JSONObject roleObject = new JSONObject(json);
            serverID = roleObject.getString("server_id");     //服务器ID
            serverName = roleObject.getString("server_name");     //服务器名称
            roleName = roleObject.getString("role_name");   //角色名称
            roleLevel = roleObject.getString("role_level");     //角色等级
            roleId = roleObject.getString("role_id");   //角色ID
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        SdkUploadByType(3);
        return "true";
    }

    /**
     * SDK上传数据
     * 1:角色选择
     * 2:角色创建
     * 3:角色进入
     * 4:角色升级
     * 5:游戏退出
     * */
    static public String SdkUploadByType(int dataType){
        Log.d("SdkUploadByType", "SdkUploadByType_325_" + dataType);
        // A fresh Lhwl_UserExtraData is built from the static fields on each call. Server id and
        // level pass through toInt, so server_id "12" and role_level "abc" are sent as 12 and 0.
        Lhwl_UserExtraData data = new Lhwl_UserExtraData();
        data.setDataType(dataType);
        data.setServerId(toInt(serverID));
        data.setServerName(serverName);
        data.setRoleId(roleId);
        data.setRoleName(roleName);
        data.setRoleLevel(toInt(roleLevel));
        data.setMoneyNum(moneyNum);
        Lhwl_Platform.getInstance().fhwf_SubmitExtendData(data);
        return "true";
    }

    //非数字(如未获取时的默认值)按0上报
    private static int toInt(String value) {
        // The placeholder text, decimals and values outside the int range all give 0. For example,
        // "30" gives 30 while "3.5" gives 0.
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

   //选择服务器
    static public String SelectServer()
    {
        // Updates no fields, so it reports the role data stored by earlier calls.
        SdkUploadByType(1);
        return "true";
    }

    //角色升级
    static public String LevelUpdate(String jsonarg)
    {
        // Follows the same partial-update rule as CreateRole, then uploads type 4.
        try {
            JSONObject roleObject = new JSONObject(jsonarg);

            serverID = roleObject.getString("server_id");     //服务器ID
            serverName = roleObject.getString("server_name");     //服务器名称
            roleName = roleObject.getString("role_name");   //角色名称
            roleLevel = roleObject.getString("role_level");     //角色等级
            roleId = roleObject.getString("role_id");   //角色ID
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        SdkUploadByType(4);
        return "true";
    }


    /**
     * 内购相关
     * **/
    static public String MakeOrder(String json) {

        // If json is invalid or lacks id, the exception comes before any put and the result is {}.
        // Otherwise the result holds id, device 1, channelId, sdk and imei.
        JSONObject jObject = new JSONObject();

        //！======== 分析请求参数 ========
        Log.d("SDKClass_MakeOrder", json);
        try {
            JSONObject orderObject = new JSONObject(json);

            String id = orderObject.getString("id");   //订单号码
            jObject.put("id", id);
            jObject.put("device", 1);               //Android是1
            jObject.put("channelId", m_channelId);  //渠道
            jObject.put("sdk", m_sdk);              //接SDK来源需要
            jObject.put("imei", AndroidClass.DeviceGUID());
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return  jObject.toString();
    }

    static public String Buy(String json) {
        // These PostInfo notes go out before parsing, so the first one is sent even for invalid
        // json.
        AndroidClass.PostInfo("Charge:Call Sdk Web Charge");
        //！======== 分析请求参数 ========
        Log.d("SDKClass_Buy", json);
        try {
            JSONObject orderObject = new JSONObject(json);

            String newOrderNumber = orderObject.getString("order");    //订单号码
            AndroidClass.PostInfo("Charge:Call Sdk Charge Order" + newOrderNumber);
            // The order number is saved before the pay parameters are read. It therefore changes
            // even when a missing key later stops fhwf_Pay from being called.
            m_orderNumber = newOrderNumber;

            //！ ====== SDK充值 ======
            Lhwl_PayParams payParams = new Lhwl_PayParams();
            payParams.setServerId(orderObject.getString("server_id"));
            payParams.setServerName(orderObject.getString("server_name"));
            payParams.setRoleId(orderObject.getString("role_id"));
            payParams.setRoleName(orderObject.getString("role_name"));
            payParams.setRoleLevel(orderObject.getString("role_level"));

            payParams.setProductId(orderObject.getString("item_id"));
            // The same order number fills both cpOrderId and ext1.
            payParams.setCpOrderId(orderObject.getString("order"));
            payParams.setExt1(orderObject.getString("order"));

            // The result arrives in onPayResult, which only logs it. This method returns "true"
            // whether or not fhwf_Pay was reached.
            Lhwl_Platform.getInstance().fhwf_Pay(saveActivity,payParams);

        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return "true";
    }


    static public String GameCenter() {
        return "true";
    }
    static public String ThirdPlatform() {
        return "true";
    }
    static public String SetSdk(String sdk) {
        // m_loginInfo keeps the sdk value of the first login, even after this changes it.
        m_sdk = sdk;
        return "true";
    }

    static public String GetSdk(){
        return m_sdk;
    }

    static public String SetChannelID(String cid) {
        // Only MakeOrder calls made after this see the new channel.
        m_channelId = cid;
        return "true";
    }

    static public String ChannelID()
    {
        return m_channelId;
    }

    static public String InitFromGame() {
        return "true";
    }
    static public String UnzipStart() {
        return "true";
    }
    static public String UnzipFinish() {
        return "true";
    }
    static public String GetDeviceID() {
        return "false";
    }
    static public String GetPackageName() {
        // Reads UnityPlayer.currentActivity rather than saveActivity.
        return UnityPlayer.currentActivity.getPackageName();
    }
    static public String GetPartnerId(){
        // A fixed value, sent as partnerid in the login parameters.
        return "1";
    }
    static public String GuideComplete(String guideID){

        return  "true";
    }
    static public String LogEvent(String msg){

        return  "true";
    }
    static public String OpenCreateRolePage(String arg){

        return  "true";
    }

    static public String UpdateStart() {
        return "true";
    }
    static public String UpdateComplete() {
        return "true";
    }
    //扩展功能: 客服 / 用户中心 / 商店评论
    static public String ExendedFunction(String arg) {
        Log.i("Unity", "ExendedFunction: " + arg);
        // param1 selects customerService, gameCenter or sdkCommnet. A missing param1 yields an
        // empty string from optString, and any other value is ignored; param2 is not read.
        try {
            JSONObject extParams = new JSONObject(arg);// "{\"param1\":\"gameCenter\", \"param2\":\"\"}"
            String extCmd = extParams.optString("param1");
            if(!extCmd.isEmpty()) {
                if (extCmd.equals("customerService")) {
                    Lhwl_Platform.getInstance().fhwf_showCustomerService(saveActivity);
                }
                else if (extCmd.equals("gameCenter")) {
                    Lhwl_Platform.getInstance().fhwf_showUserCenter(saveActivity);
                }
                else if (extCmd.equals("sdkCommnet")) {
                    Lhwl_Platform.getInstance().fhwf_openGpShop(saveActivity);
                }
            }
        }
        catch (Exception e) {
            // Catches parse errors as well as SDK errors, so the method returns "true" in every
            // case.
            Log.e("Unity", "ExendedFunction: " + e.toString());
        }

        return "true";
    }

    /**||
      * @brief : 上传sdk玩家头像
      */
    static public String UpLoadSdkHeadImg(String msg){
        Log.d("SDKClass","UpLoadSdkHeadImg_472: " + msg);
        // The upload starts on the UI thread and the method returns "" at once. The game learns of
        // success only through UploadSdkHeadImgCallBack|msg, where msg is the callback's text, not
        // the argument.
        saveActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Lhwl_Platform.getInstance().uploadHead(saveActivity, new Head_Image_deal.HeadCallBackListener() {
                    @Override
                    public void headResult(boolean success, String msg) {
                        Log.d("SDKClass_UpLoadSdkHead",msg);
                        if(success) {
                            AndroidClass.OnMessage("UploadSdkHeadImgCallBack|" + msg);
                        }
                    }
                });
            }
        });


        return "";
    }

    /**||
      * @brief : 这个接口暂时不处理
      */
    static public String GetSdkHeadImg(String msg){
        Log.d("SDKClass","GetSdkHeadImg486: " + msg);
        // Unlike the upload, this runs on the caller's thread, and its result is only logged,
        // never sent to the game.
        Lhwl_Platform.getInstance().downHead(saveActivity,  new Head_Image_deal.HeadCallBackListener() {
            @Override
            public void headResult(boolean success, String msg) {
                Log.d("SDKClass_GetSdkHeadImg",msg);
            }
        });

        return "true";
    }


}
