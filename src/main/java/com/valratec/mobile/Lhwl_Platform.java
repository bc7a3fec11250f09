/*
 * Acts as the single entry point a game calls for SDK setup, login, payment, sharing, role
 * reporting and activity lifecycle forwarding, handing nearly every request to other singleton
 * controllers. Requests pass through shared flags first: fast-click guards, the login uid held by
 * Lhwl_UserInfo, and isAPPinit, which login and account switching check before they proceed.
 * Static CTRL_TYPE records which external flow was last started, so fhwf_OnActivityResult can
 * route the returned Intent to the matching handler. fhwf_InitSDK is expected to run first,
 * because it registers the game's callback listener and builds the app info the other calls read.
 */
package com.valratec.mobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.valratec.mobile.activity.Lhwl_LoginGooglePlay;
import com.valratec.mobile.base.Lhwl_AppInfo;
import com.valratec.mobile.base.Lhwl_CommonFunctionUtils;
import com.valratec.mobile.billing2.GooglePlay2;
import com.valratec.mobile.billing2.GooglePreReg;
import com.valratec.mobile.camearAndphoto.CamearPhotoControl;
import com.valratec.mobile.floatView.Lhwl_FloatView;
import com.valratec.mobile.haiwai.GooglePlayInAppReview;
import com.valratec.mobile.haiwai.Lhwl_AppsFlyerControl;
import com.valratec.mobile.haiwai.Lhwl_CallBack;
import com.valratec.mobile.haiwai.Lhwl_FaceBookControl;
import com.valratec.mobile.haiwai.Lhwl_FaceBookGameRequestDialog;
import com.valratec.mobile.haiwai.Lhwl_FaceBookShareControl;
import com.valratec.mobile.haiwai.Lhwl_FirebaseControl;
import com.valratec.mobile.haiwai.Lhwl_GooglePlayControl;
import com.valratec.mobile.net.model.InitInfo;
import com.valratec.mobile.net.model.Lhwl_PayParams;
import com.valratec.mobile.net.model.Lhwl_UserExtraData;
import com.valratec.mobile.net.net.DomainName;
import com.valratec.mobile.net.status.Lhwl_BaseInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.orderSyn.Budan;
import com.valratec.mobile.statistics.util.Util;
import com.valratec.mobile.utils.Head_Image_deal;
import com.valratec.mobile.utils.ImageUtils;
import com.valratec.mobile.utils.IsFastClickUtils;
import com.valratec.mobile.utils.TwSPUtils;
import com.valratec.mobile.utils.UtilCom;

/**
 * Lazily created singleton facade; it holds session flags shared by every method and passes work
 * to the controller singletons.
 */
public class Lhwl_Platform {
    // -----------以下是登录、支付等相关渠道控制--------------//
    public final static int CTRL_PAY = 1;
    /**
     * Channel control codes; CTRL_PAY also makes fhwf_OnActivityResult return without handling the
     * result.
     */
    public final static int CTRL_LOGIN = 2;
    /**
     * GETORDER_BEGIN and GETORDER_END are the values GETORDER_STATU is compared against when an
     * order request is guarded.
     */
    public final static int GETORDER_BEGIN = 3;
    public final static int GETORDER_END = 4;
    public final static int PAY_BEGIN = 5;
    public final static int PAY_END = 6;
    public static int PAY_STUTE = -2;
    /**
     * Order-request gate: fhwf_Pay sets it to GETORDER_BEGIN and refuses further payments while it
     * holds that value, and this class never sets it back, so another component must clear it or
     * every later payment shows the "do not order" toast.
     */
    public static int GETORDER_STATU = 0;

    /**
     * CTRL_TYPE values for the external flows whose results arrive through fhwf_OnActivityResult.
     */
    public final static int CTRL_GOOGLELOGIN = 11;
    public final static int CTRL_FACEBOOK = 10;
    public final static int CTRL_FACEBOOK_GAMEREQUEST = 30;
    public final static int CTRL_FACEBOOK_SHARE = 31;
    /**
     * Last started external flow; the initial -1 matches no case, so results are ignored until a
     * flow sets it. It is not cleared after a result is handled.
     */
    public static int CTRL_TYPE = -1;

    /**
     * These request codes also appear as switch cases on CTRL_TYPE, so camera and gallery results
     * are routed only when CTRL_TYPE holds one of these values.
     */
    public static final int CODE_CAMERA_REQUEST = 21;
    public static final int CODE_GALLERY_REQUEST = 22;
    public static final int CODE_RESULT_REQUEST = 23;

    /**
     * Orientation codes for callers; fhwf_SetScreenOrientation passes its int straight to
     * Lhwl_ControlCenter without checking it.
     */
    public static final int SCREEN_ORIENTATION_PORTRAIT = 0;
    public static final int SCREEN_ORIENTATION_LANDSCAPE = 1;
    public static final int SCREEN_ORIENTATION_AUTO = 2;


    public static final int SCREEN_CAPTURE = 99;


    //FB登录
    private boolean isFaceBook = false;
    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static Lhwl_Platform commplatform;
    private Dialog mDialog = null;
    /**
     * Text that fhwf_PrintVersion writes to the log.
     */
    private String version = "this SDK version is V1.0.0";
    /**
     * Latest role data handed in by the game; fhwf_SubmitExtendData replaces it on each call, even
     * when no user is logged in.
     */
    public Lhwl_UserExtraData mExtraData = new Lhwl_UserExtraData();
    //是否开启悬浮球
    public boolean isOpenFloatView = false;
    private String TAG = "Twplatform";
    public static int sdkType = 1;
    /**
     * Gate for fhwf_chooselogin and fhwf_switchAccount; this class only resets it to false in
     * fhwf_OnDestroy.
     */
    public boolean isAPPinit = false;
    public boolean isEventTrack = true;
    public static int tongJiType = 1;
    public int giftLevel = 1;
    public boolean isOpenAppsFLyer = true;
    /**
     * Counts automatic login attempts; fhwf_chooselogin allows one while it is below 1, and
     * nothing here resets it, so later automatic calls open the login dialog instead.
     */
    public int iAutoLogincount = 0;

    /**
     * Creates the instance on first use and returns the same object afterwards.
     */
    public static Lhwl_Platform getInstance() {
        if (commplatform == null) {
            commplatform = new Lhwl_Platform();
        }
        return commplatform;
    }

    private Lhwl_Platform() {

    }

    /**
     * Delegates Facebook SDK setup to Lhwl_FaceBookControl for the given activity.
     */
    public void twInitFacebook(Activity activity) {
        Lhwl_FaceBookControl.getInstance().initFaceBook(activity);
    }


    public boolean isFaceBook() {
        return isFaceBook;
    }

    public void setFaceBook(boolean faceBook) {
        this.isFaceBook = faceBook;
    }

    /**
     * Builds app info from manifest meta-data, starts the login and domain controllers, records an
     * install event, registers the game's listener, then starts billing, image paths, parameters,
     * the domain request, the Firebase token and in-app review. The listener must be registered
     * before any login or pay result can reach the game.
     */
    public void fhwf_InitSDK(Activity activity, Lhwl_CallBack.TwCallBackListener listener) {
        DomainName.getInstance();
        initAppInfo(activity);
        //获取平台控制
        Lhwl_LoginControl.getInstance().init(activity);
        //用于安装渠道统计
        String install = ImageUtils.getStringKeyForValue(activity, "overssdk_install");// 判断是否是安装后第一次启动
        // An install event is tracked whenever the stored flag is missing or not "1"; this method
        // never writes the flag, so it fires on every launch until something else stores "1".
        if (TextUtils.isEmpty(install) || !install.equals("1")) {
            Lhwl_ControlCenter.getInstance().eventTrack(activity, "install");
        }
        //google请求创建登录对象
        loginGooglePlay = new Lhwl_LoginGooglePlay(activity);
        //设置回调代理对象，连接平台回调和游戏回调
        Lhwl_CallBack.getInstance().setOversCallback(activity, listener);
        //关闭Bugly日志
        UtilCom.setIsOpenBuglyLog(false);
        //google支付初始化
        GooglePlay2.getInstance().initGoogle(activity);
        //设置图片文件路径
        ImageUtils.setImageFilePath(activity);
        //获取参数
        Lhwl_BaseInfo.paramOut();
        //请求域名接口
        DomainName.getInstance().init(activity);
        //获取token
        Lhwl_FirebaseControl.getInstance().getMsgToken(true);
        //评分系统注册
        GooglePlayInAppReview.getInstance().init(activity);

    }


    //登入类型
    public void setLoginType(Activity activity, String loginType) {
        // Stores the login method that fhwf_chooselogin reads back for automatic login: "1" or "2"
        // account and password, "3" Facebook, "4" Google; any other value opens the login dialog.
        ImageUtils.setSharePreferences(activity, "overssdk_type", loginType);
    }

    //立即好评类型
    public void setLijihaopingType(Activity activity, String haopingType) {
        ImageUtils.setSharePreferences(activity, "share_liji_haoping", haopingType);
    }

    //获取appId和appKey 初始化应用信息
    public void initAppInfo(Activity activity) {
        // App id is read as an int from meta-data and app key as a string; both are turned into
        // strings with + "", so a missing key turns into the text "null" instead of a null
        // reference.
        Lhwl_AppInfo appInfo = new Lhwl_AppInfo();
        appInfo.setActivity(activity);
        appInfo.setCtx(activity);
        appInfo.setAppId(Util.getIntFromMetaData(activity, "FF_APP_ID") + "");
        appInfo.setAppKey(Util.getStringFromMetaData(activity, "FF_APP_KEY") + "");
        Lhwl_ControlCenter.getInstance().init(appInfo);
    }


    /**
     * @param i 屏幕方向
     */
    public void fhwf_SetScreenOrientation(int i) {
        Lhwl_ControlCenter.getInstance().setScreenOrientation(i);
    }

    /**
     * @param payparam 支付参数
     */
    public void fhwf_Pay(Activity activity, Lhwl_PayParams payparam) {
        // Rejects a second tap within 1000 ms, then a call with no logged-in uid, before the pay
        // parameters are touched.
        if (IsFastClickUtils.isFastClick(1000)) {
            Toast.makeText(activity, activity.getString(UtilCom.getIdByName(activity, "string", "tw_donot_order")), Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getUid())) {
            Toast.makeText(activity, activity.getString(UtilCom.getIdByName(activity, "string", "tw_please_login")), Toast.LENGTH_SHORT).show();
            return;
        }
        // Fills in user name, game id and platform on the caller's object, so the game does not
        // need to set these fields.
        payparam.setUserName(Lhwl_UserInfo.getInstance().getUserName());
        payparam.setGameId(Lhwl_BaseInfo.gAppId);
        payparam.setPlat("Android");
        // Only the first request is forwarded while GETORDER_STATU is not GETORDER_BEGIN; for
        // example a value of 0 passes and becomes 3, and a repeat call then only shows the toast.
        if (GETORDER_STATU != GETORDER_BEGIN) {
            GETORDER_STATU = GETORDER_BEGIN;
            Lhwl_CallBack.getInstance().doPay(activity, payparam);
        } else {
            Toast.makeText(activity, activity.getString(UtilCom.getIdByName(activity, "string", "tw_donot_order")), Toast.LENGTH_SHORT).show();

        }
        // Runs whether or not the order was forwarded.
        Log.i(TAG, "params.getProductId()  :  " + payparam.getProductId());

    }

    /**
     * @param bgooglePreReg 是否开启google预注册
     */
    public void setiGooglePreReg(boolean bgooglePreReg) {
        // Turns Google pre-registration handling on or off; fhwf_SubmitExtendData checks this flag
        // when data type 3 is submitted.
        GooglePreReg.getInstance().setiGooglePreReg(bgooglePreReg);
    }

    /**
     * 退出登录
     */
    public void fhwf_Logout(Activity activity) {
        Log.v("twplatform", "fhwf_Logout  1");
        // Logout through the callback layer; fhwf_chooselogin calls this overload before every
        // login path.
        Lhwl_CallBack.getInstance().logout(activity);
    }

    //设置小悬浮球类型
    public void setsmallFloatType(int smallFloatType) {
        Log.v("twplatform", "fhwf_Logout  1");
        Lhwl_FloatView.getInstance().smallFloatType = smallFloatType;
    }

    /**
     * 退出登录
     */
    public void fhwf_Logout(Context context, OversCallBackListener.OnCallbackListener onCallbackListener) {
        // Logout with a result listener, handled by Lhwl_ControlCenter rather than the callback
        // layer.
        Lhwl_ControlCenter.getInstance().logout(context, onCallbackListener);
    }

    /**
     * 注册
     */
    public void fhwf_Register(Context context) {
        Lhwl_ControlCenter.getInstance().register(context);
    }

    /**
     * 获取是否开启自动登录
     */
    public boolean fhwf_IsAutoLogin(Context context) {
        return Lhwl_ControlCenter.getInstance().isAutoLogin(context);
    }


    /**
     * The 300 ms fast-click guard applies only when auto is true, so a manual login request is
     * never dropped by it. If the SDK is not initialised, it shows a tip, starts initialisation
     * and returns, and the game must call again.
     */
    public void fhwf_chooselogin(Activity context, boolean auto) {
        Log.v(TAG, "chooselogin...................0is=" + auto);
        if (IsFastClickUtils.isFastClick(300) && auto) {
            Log.v(TAG, "多次点击，返回...................");
            return;
        }

        if (!isAPPinit) {
            Toast.makeText(context, context.getString(UtilCom.getIdByName(context, "string", "tw_init_tip")), Toast.LENGTH_SHORT).show();
            Lhwl_ControlCenter.getInstance().doInit(context);
            //根据你们游戏逻辑处理
            return;
        }

        if (null != context) {
            // Everything else runs on the UI thread, where the current activity is stored for
            // later dialogs before the login branches run.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    UtilCom.getInfo().setActivity(context);
                    UtilCom.getInfo().setCtx(context);
                    Lhwl_ControlCenter.getInstance().setContext(context);
                    if (null != UtilCom.getInfo()) {
                        Lhwl_ControlCenter.getInstance().eventTrack(context, "page_plat_success");
                        // A second, separate double-click check stops the whole login attempt.
                        if (Util.isFastDoubleClick(context)) {
                            return;
                        }
                        //网络未连接时返回
                        if (!Lhwl_CommonFunctionUtils.isNetWorkAvailable(context)) {
                            return;
                        }
                        // Clears the current session through the callback layer before any
                        // automatic or manual login starts.
                        fhwf_Logout(context);

                        Log.v(TAG, "chooselogin...................1 i=" + iAutoLogincount);
                        // Example: at app start the count is 0, so an automatic call tries the
                        // stored method and sets it to 1; any later automatic call goes to the
                        // dialog branch.
                        if (auto && iAutoLogincount < 1) {
                            //不准超过一次自动登录
                            iAutoLogincount++;
                            String overssdk_loginType = ImageUtils.getStringKeyForValue(context, "overssdk_type");
                            // Account login needs both a stored account and a stored password,
                            // otherwise the login dialog opens; errors from the automatic login
                            // are printed and not rethrown.
                            if (overssdk_loginType.equals("1") || overssdk_loginType.equals("2")) {
                                //账号密码自动登录
                                String username = Lhwl_ControlCenter.getInstance().getAccount(context);
                                String password = ImageUtils.getStringKeyForValue(context, "overssdk_password");
                                try {
                                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                                        Lhwl_ControlCenter.getInstance().userAutologin(context, username, password, true);
                                    } else {
                                        fhwf_showChooseLoginDialog(context);
                                    }
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }

                            } else if (overssdk_loginType.equals("3")) {
                                //facebook登录
                                Lhwl_FaceBookControl.getInstance().loginFacebook(true);
                            } else if (overssdk_loginType.equals("4")) {

                                //google登录
                                //登录次数
                                Lhwl_GooglePlayControl.getInstance().loginCount = 0;
                                // The Google retry counter is reset to 0 before each automatic
                                // Google login.
                                fhwf_googlelogin(true);
                            } else {
                                fhwf_showChooseLoginDialog(UtilCom.getInfo().getActivity());
                                //选择登录
                            }
                        } else {
                            fhwf_showChooseLoginDialog(UtilCom.getInfo().getActivity());
                        }

                    }
                }
            });
        } else {
            com.valratec.mobile.log.Log.i(TAG, "fhwf_chooselogin content null");
        }

    }

    //显示登录窗口
    public void fhwf_showChooseLoginDialog(Activity context) {

        // A null activity is ignored; otherwise fhwf_Login opens the login UI.
        if (context == null) {
            return;
        }
        fhwf_Login(context);

    }

    /**
     * Created in fhwf_InitSDK; fhwf_googlelogin calls Lhwl_LoginGooglePlay.getInstance() instead
     * of this field.
     */
    Lhwl_LoginGooglePlay loginGooglePlay;

    //google登录
    public void fhwf_googlelogin(boolean isAutoLogin) {
        // Setting CTRL_TYPE first makes fhwf_OnActivityResult treat the next result as a Google
        // sign-in; the float view is removed before login.
        CTRL_TYPE = CTRL_GOOGLELOGIN;
        if (Lhwl_FloatView.getInstance() != null) {
            Lhwl_FloatView.getInstance().onDestroyFloatView();
        }
        if (isAutoLogin) {
            String overssdk_uid = ImageUtils.getStringKeyForValue(UtilCom.getInfo().getActivity(), "overssdk_google_uid");
            String overssdk_token = ImageUtils.getStringKeyForValue(UtilCom.getInfo().getActivity(), "overssdk_google_token");
            // A saved uid and token allow login without the account picker; if either is empty,
            // the interactive Google flow runs.
            if (!TextUtils.isEmpty(overssdk_uid) && !TextUtils.isEmpty(overssdk_token)) {
                Lhwl_GooglePlayControl.getInstance().autoLogin(overssdk_uid, overssdk_token);
            } else {
                Lhwl_LoginGooglePlay.getInstance().login();
            }
        } else {

            Lhwl_LoginGooglePlay.getInstance().login();
        }
    }


    /**
     * Same fast-click and init guards as fhwf_chooselogin, then the callback layer performs the
     * switch.
     */
    public void fhwf_switchAccount(Activity activity) {
        if (IsFastClickUtils.isFastClick(300)) {
            Log.e(TAG, "多次点击，返回...................");
            return;
        }

        if (!isAPPinit) {
            Toast.makeText(activity, activity.getString(UtilCom.getIdByName(activity, "string", "tw_init_tip")), Toast.LENGTH_SHORT).show();
            Lhwl_ControlCenter.getInstance().doInit(activity);
            //根据你们游戏逻辑处理
            return;
        }

        Lhwl_CallBack.getInstance().onSwitchAccountResult(activity);
    }

    /**
     * Returns quietly when there is no network, then checks the activity before the callback layer
     * shows login.
     */
    public void fhwf_Login(Activity activity) {
        //网络未连接时返回
        if (!Lhwl_CommonFunctionUtils.isNetWorkAvailable(activity)) {
            return;
        }
        if (null == activity) {
            Log.e(TAG, "activity. null");
            return;
        }
        Lhwl_CallBack.getInstance().oversLogin(activity);
    }


    /**
     * 分享连接
     */
    public void fhwf_FBsharelink(final Activity activity) {
        // Sharing needs a logged-in uid and a share URL from the init response, and each missing
        // part shows its own toast.
        if (IsFastClickUtils.isFastClick(300)) {
            Log.e(TAG, "多次点击，返回...................");
            return;
        }
        if (!TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getUid())) {
            //facebook分享
            if (!TextUtils.isEmpty(InitInfo.getInstance().getData().getFb_share_url())) {
                Lhwl_FaceBookShareControl.getInstance().sharelink(activity, InitInfo.getInstance().getData().getFb_share_url(), "", "");
            } else {
                com.valratec.mobile.log.Log.i(TAG, "fhwf_sfblink : url null");
                Toast.makeText(activity, activity.getString(UtilCom.getIdByName(activity, "string", "like_link_not_set")), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getString(UtilCom.getIdByName(activity, "string", "tw_please_login")), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the reward index unchanged to the HTTP request center.
     */
    public void getReWard(int index) {
        Lhwl_HttpRequestCenter.getInstance().doReWard(index);

    }

    /**
     * 点赞
     */
    public void fhwf_dz(Activity activity) {
        if (IsFastClickUtils.isFastClick(300)) {
            Log.e(TAG, "多次点击，返回...................");
            return;
        }
        if (!TextUtils.isEmpty(InitInfo.getInstance().getData().getFb_url())) {
            Lhwl_ControlCenter.getInstance().showWebCommon(InitInfo.getInstance().getData().getFb_url(), "dz");
        } else {
            com.valratec.mobile.log.Log.i(TAG, "fhwf_dz : url null");
            Toast.makeText(activity, activity.getString(UtilCom.getIdByName(activity, "string", "like_link_not_set")), Toast.LENGTH_SHORT).show();
        }
    }

    //显示utc时间窗口
    public void fhwf_utc(Activity context) {
        Lhwl_ControlCenter.getInstance().enterGmtUTCDialog(context);
    }

    //弹出忘记密码窗口
    public void fhwf_EnterForgetPwdCenter(Context context) {
        Lhwl_ControlCenter.getInstance().enterForgetPwAccountCenter(context);

    }

    //设置Firebase游戏事件
    public void setFirebaseEvent(String eventName, Context context) {
        Lhwl_FirebaseControl.getInstance().setLogEvent(eventName, context);
    }

    //设置AppsFlyer游戏事件
    public void setAppsFlyerEvent(String eventName, Activity context) {
        Lhwl_AppsFlyerControl.getInstance().onTrackEvent(context, eventName);
    }

    /**
     * 延展内容提交 统计玩家登录时候角色信息 以及上传
     */
    public void fhwf_SubmitExtendData(Lhwl_UserExtraData data) {
        // Each role field is either saved or removed, so a submit without a value clears whatever
        // an earlier role left behind; a serverId of 0 counts as absent. All of this is skipped
        // when no uid is logged in.
        mExtraData = data;
        if (!TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getUid())) {
            com.valratec.mobile.log.Log.i(TAG, "dataType : " + data.getDataType());
            if (data.getRoleId() != null) {
                TwSPUtils.put(Lhwl_BaseInfo.gContext.getApplicationContext(), "roleId", data.getRoleId());
            } else {
                TwSPUtils.remove(Lhwl_BaseInfo.gContext.getApplicationContext(), "roleId");
            }
            if (data.getRoleName() != null) {
                TwSPUtils.put(Lhwl_BaseInfo.gContext.getApplicationContext(), "roleName", data.getRoleName());
            } else {
                TwSPUtils.remove(Lhwl_BaseInfo.gContext.getApplicationContext(), "roleName");

            }
            if (data.getServerId() != 0) {
                TwSPUtils.put(Lhwl_BaseInfo.gContext.getApplicationContext(), "serverId", data.getServerId());

            } else {
                TwSPUtils.remove(Lhwl_BaseInfo.gContext.getApplicationContext(), "serverId");
            }
            if (data.getServerName() != null) {
                TwSPUtils.put(Lhwl_BaseInfo.gContext.getApplicationContext(), "serverName", data.getServerName());
            } else {
                TwSPUtils.remove(Lhwl_BaseInfo.gContext.getApplicationContext(), "serverName");

            }
            // Sends the data type, game id, a fixed "1", server, uid, role and money values to the
            // server.
            Lhwl_ControlCenter.getInstance().upDataToServer(data.getDataType(),
                    Lhwl_BaseInfo.gAppId, "1",
                    data.getServerId(),
                    data.getServerName(),
                    Lhwl_UserInfo.getInstance().getUid(),
                    data.getRoleId(),
                    data.getRoleName(),
                    data.getRoleLevel(),
                    data.getMoneyNum());
            // Only data type 3 queries pre-registration purchases, when that option is on, and
            // starts order synchronisation with argument 1.
            if (data.getDataType() == 3) {
                if (GooglePreReg.getInstance().isiGooglePreReg()) {
                    GooglePlay2.getInstance().queryPrePurchasesInApp();
                }

                //开始补单
                Budan.getInstance().startSynOrder(1);
            }

            // 设置Firebase用户属性
            Lhwl_FirebaseControl.getInstance().setUserId(Lhwl_UserInfo.getInstance().getUid());
            // Firebase user properties are set from the same submission; role level is turned into
            // a string with + "".
            Lhwl_FirebaseControl.getInstance().setUserProperty("roleid", data.getRoleId());
            Lhwl_FirebaseControl.getInstance().setUserProperty("rolename", data.getRoleName());
            Lhwl_FirebaseControl.getInstance().setUserProperty("rolelevel", data.getRoleLevel() + "");


        }
    }


    /*
     * 显示用户中心
     * */
    public void fhwf_showUserCenter(final Activity context) {
        // The login check is made inside the UI-thread task, so the uid is read when the task
        // runs, not when the call is made.
        if (IsFastClickUtils.isFastClick(300)) {
            Log.e(TAG, "多次点击，返回...................");
            return;
        }
        if (null == context) {
            Log.e(TAG, "context. null");
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getUid())) {
                    Lhwl_ControlCenter.getInstance().showUserCenter(context);
                } else {
                    String msg = context.getString(UtilCom.getIdByName(context, "string", "tw_please_login"));
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /*
     * 显示客服中心
     * */
    public void fhwf_showCustomerService(final Activity context) {
        if (IsFastClickUtils.isFastClick(300)) {
            Log.e(TAG, "多次点击，返回...................");
            return;
        }
        if (null == context) {
            Log.e(TAG, "context. null");
            return;
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opening customer service marks messages read ("0") and refreshes the float
                // view's red dot; fhwf_OnNewIntent sets it back to "1".
                if (!TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getUid())) {
                    Lhwl_ControlCenter.getInstance().showKF(context);
                    Lhwl_UserInfo.getInstance().setIsUnread("0");
                    Lhwl_FloatView.getInstance().showRedView();
                } else {
                    String msg = context.getString(UtilCom.getIdByName(context, "string", "tw_please_login"));
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 打开Google商店
     */
    public void fhwf_openGpShop(Activity context) {
        Lhwl_ControlCenter.getInstance().openGpShop(context);
    }


    /**
     * 打开Google Play应用内评价
     */
    public void openGooglePlayInappReview(Activity context) {
        GooglePlayInAppReview.getInstance().launchReviewFlow(context);
    }

    /**
     * The language code is passed to the language dialog in a Bundle under "languageType".
     */
    public void setGameLanguage(Activity activity, int languageType) {
        Bundle bundle = new Bundle();
        bundle.putInt("languageType", languageType);
        Lhwl_ControlCenter.getInstance().enterChangeLanguageDialog(activity, bundle);
    }

    /**
     * Head image upload and download go to Head_Image_deal, which reports through the caller's
     * listener.
     */
    public void uploadHead(Activity activity, Head_Image_deal.HeadCallBackListener callBackListener) {
        Head_Image_deal.getInstance().uploadHead(activity, callBackListener);
    }

    public void downHead(Activity activity, Head_Image_deal.HeadCallBackListener callBackListener) {
        Head_Image_deal.getInstance().doDownHead(activity, callBackListener);

    }


    /**
     * Starts the float view on the UI thread for the given activity.
     */
    public void fhwf_startFloatViewService(final Activity context) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Lhwl_FloatView.getInstance().startFloatView(context);

            }
        });
    }

    public void fhwf_OnNewIntent(Intent intent) {
        // Example: extras {uid: "123"} while the logged-in uid is "123" marks a message unread and
        // shows the red dot; a different or empty uid changes nothing.
        if (intent.getExtras() != null && intent.getExtras().size() > 0) {
            java.util.Set<String> keys = intent.getExtras().keySet();
            if (keys.contains("uid")) {
                String intentUid = intent.getExtras().getString("uid");
                if (!TextUtils.isEmpty(intentUid) && !TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getUid())) {
                    Log.d(TAG, "fu: newintent " + intentUid + " u: " + Lhwl_UserInfo.getInstance().getUid());
                    if (Lhwl_UserInfo.getInstance().getUid().equals(intentUid)) {
                        Lhwl_UserInfo.getInstance().setIsUnread("1");
                        Lhwl_FloatView.getInstance().showRedView();
                    }
                }
            }

        }
    }

    /**
     * Removes the float view, stops billing for this activity and clears isAPPinit, so later login
     * calls run initialisation again.
     */
    public void fhwf_OnDestroy(Activity activity) {
        Lhwl_FloatView.getInstance().onDestroyFloatView();
        //GooglePlay2控制中心onDestroy
        GooglePlay2.getInstance().onDestroy(activity);
        isAPPinit = false;
    }

    /**
     * These lifecycle hooks do nothing, so the game may forward the events without any effect.
     */
    public void fhwf_OnPause(Activity activity) {
    }

    public void fhwf_OnResume(Activity activity) {

    }

    public void fhwf_OnStop() {


    }

    public void fhwf_OnConfigurationChanged(Configuration newConfig) {

    }

    public void fhwf_OnRestart() {
    }

    public void fhwf_OnSaveInstanceState(Bundle outState) {

    }


    /**
     * Routing is chosen by CTRL_TYPE, not by requestCode; a payment flow returns at once.
     */
    public void fhwf_OnActivityResult(int requestCode, int resultCode, Intent data) {
        com.valratec.mobile.log.Log.i(TAG, "fhwf_OnActivityResult");
        com.valratec.mobile.log.Log.i(TAG, "CTRL_TYPE : " + CTRL_TYPE);
        if (CTRL_TYPE == CTRL_PAY) {
            return;
        }
        // google登录结果
        if (CTRL_TYPE == CTRL_GOOGLELOGIN || requestCode == 9001) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Lhwl_GooglePlayControl.getInstance().handleSignInResult(result);
            return;
        }
        switch (CTRL_TYPE) {
            case CTRL_FACEBOOK:
                Lhwl_FaceBookControl.getInstance().setFacebookCallBack(requestCode, resultCode, data);
                break;
            case CODE_GALLERY_REQUEST:
            case CODE_CAMERA_REQUEST:
            case CODE_RESULT_REQUEST:
                CamearPhotoControl.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
            case CTRL_FACEBOOK_GAMEREQUEST:
                // The Facebook game-request and share results are delivered only when that control
                // has a callbackManager; otherwise the result is dropped.
                if (Lhwl_FaceBookGameRequestDialog.getInstance().callbackManager != null)
                    Lhwl_FaceBookGameRequestDialog.getInstance().callbackManager.onActivityResult(requestCode, resultCode, data);
                break;

            case CTRL_FACEBOOK_SHARE:
                if (Lhwl_FaceBookShareControl.getInstance().callbackManager != null)
                    Lhwl_FaceBookShareControl.getInstance().callbackManager.onActivityResult(requestCode, resultCode, data);
                break;
            default:
                break;
        }
    }


    /*
     * 获取版本
     * */
    public void fhwf_PrintVersion() {
        // Writes the version text to the SDK log under the tag "version".
        com.valratec.mobile.log.Log.i("version", version);
    }

}
