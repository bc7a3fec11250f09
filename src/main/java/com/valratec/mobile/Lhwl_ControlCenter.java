/*
 * Drives the SDK's user flows against the platform server: init, event reports, login by account
 * or by a third party, registration, password reset, email binding and role reports, plus web
 * pages, screen orientation, the store link, a UTC clock and the language. Every server call goes
 * through Lhwl_HttpRequestCenter.post, whose callback runs on the main thread and is judged by
 * isOk. Outcomes reach the game through the listener held by Lhwl_CallBack. Forms are built at
 * runtime by form and button; their fields are tagged with string-resource names, and values turns
 * those names into server keys. init must run before doInit, because doInit reads appInfo.
 */
package com.valratec.mobile;

import static com.valratec.mobile.Lhwl_HttpRequestCenter.json;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valratec.mobile.base.Lhwl_AppInfo;
import com.valratec.mobile.haiwai.Lhwl_CallBack;
import com.valratec.mobile.net.model.InitInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.ImageUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.Consumer;

/** The SDK's accounts, server reports and pages. */
public class Lhwl_ControlCenter {
    /** setGameLanguage's languageType is an index into this. */
    private static final Locale[] LANGUAGES = {Locale.ENGLISH, Locale.TRADITIONAL_CHINESE,
            Locale.SIMPLIFIED_CHINESE, Locale.JAPANESE, Locale.KOREAN};
    /**
     * Created lazily on the first getInstance call and shared after that.
     */
    private static Lhwl_ControlCenter instance;
    private Lhwl_AppInfo appInfo;
    /**
     * The activity that showWebCommon builds its dialog on and whose orientation is changed; it is
     * set by init, setContext and showKF.
     */
    private Activity context;

    public static Lhwl_ControlCenter getInstance() {
        if (instance == null) {
            instance = new Lhwl_ControlCenter();
        }
        return instance;
    }

    public void init(Lhwl_AppInfo appInfo) {
        this.appInfo = appInfo;
        context = appInfo.getActivity();
    }

    public Lhwl_AppInfo getAppInfo() {
        return appInfo;
    }

    public void setContext(Activity activity) {
        context = activity;
    }

    /**
     * Looks up a string resource by its name through UtilCom.getIdByName, so one name such as
     * "tw_account" serves as the resource, the view tag and, after values strips it, the JSON key.
     */
    public static String text(Context ctx, String name) {
        return ctx.getString(UtilCom.getIdByName(ctx, "string", name));
    }

    private static void toast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * This listener is used without a null check, so Lhwl_CallBack.setOversCallback must have run
     * before any flow that reports to the game.
     */
    private static Lhwl_CallBack.TwCallBackListener listener() {
        return Lhwl_CallBack.getInstance().getListener();
    }

    /** Makes dialog's content a column of text fields, each hinted and tagged with its string's name. */
    public static LinearLayout form(Dialog dialog, String... fields) {
        LinearLayout box = new LinearLayout(dialog.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        for (String field : fields) {
            EditText edit = new EditText(dialog.getContext());
            edit.setHint(text(dialog.getContext(), field));
            // values reads this tag back and uses it as the JSON key.
            edit.setTag(field);
            // Only the field named "tw_password" is masked; every other field is plain text.
            if (field.equals("tw_password")) {
                edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
            box.addView(edit);
        }
        dialog.setContentView(box);
        return box;
    }

    /** Adds a button, tagged with its string's name. */
    public static void button(LinearLayout box, String name, View.OnClickListener listener) {
        Button button = new Button(box.getContext());
        button.setText(text(box.getContext(), name));
        button.setTag(name);
        button.setOnClickListener(listener);
        box.addView(button);
    }

    /** The form's texts (and the uid), keyed by their names less "tw_", or null, with a toast, when one is empty. */
    public static JSONObject values(LinearLayout box) {
        // "uid" always starts the object. A field tagged "tw_uid" would overwrite it.
        JSONObject values = json("uid", Lhwl_UserInfo.getInstance().getUid());
        try {
            for (int i = 0; i < box.getChildCount(); i++) {
                // Buttons, text views and web views in the box are skipped; only text fields
                // contribute values.
                if (box.getChildAt(i) instanceof EditText) {
                    String text = ((EditText) box.getChildAt(i)).getText().toString().trim();
                    // The first empty field, after trimming, stops the whole read. No partial
                    // object is returned, so callers send nothing.
                    if (text.isEmpty()) {
                        toast(box.getContext(), text(box.getContext(), "tw_input_empty"));
                        return null;
                    }
                    // substring(3) drops the three-character prefix, so "tw_password" becomes
                    // "password". Every field tag is expected to start with "tw_".
                    values.put(((String) box.getChildAt(i).getTag()).substring(3), text);
                }
            }
        } catch (JSONException e) {
            // JSONException is a checked exception; rethrowing it unchecked keeps callers free of
            // try blocks.
            throw new IllegalArgumentException(e);
        }
        return values;
    }

    /** A dialog whose button posts its fields to api; the answer is shown, and a success closes it and runs done. */
    private static LinearLayout formDialog(Context ctx, String api, String button, Consumer<JSONObject> done, String... fields) {
        // The box is returned so callers can add views around the fields; showUserCenter inserts
        // an account line at index 0.
        Dialog dialog = new Dialog(ctx);
        LinearLayout box = form(dialog, fields);
        button(box, button, v -> {
            JSONObject in = values(box);
            if (in != null) {
                Lhwl_HttpRequestCenter.getInstance().post(api, in, result -> {
                    toast(ctx, result.optString("msg"));
                    // On failure the dialog stays open with its inputs, so the user can correct
                    // them and press again; the toast shows the server's message either way.
                    if (Lhwl_HttpRequestCenter.isOk(result)) {
                        dialog.dismiss();
                        // done receives the submitted form values, not the server answer. register
                        // relies on this to log in with the same account and password.
                        done.accept(in);
                    }
                });
            }
        });
        dialog.show();
        return box;
    }

    public void setScreenOrientation(int i) {
        // Maps Lhwl_Platform's two codes onto ActivityInfo values; any other number lets the
        // sensor decide the orientation.
        context.setRequestedOrientation(i == Lhwl_Platform.SCREEN_ORIENTATION_PORTRAIT ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : i == Lhwl_Platform.SCREEN_ORIENTATION_LANDSCAPE ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    public void doInit(Activity activity) {
        // Sends the app id and key. On code 0 the answer's data goes to InitInfo and the platform
        // is marked initialised. The game hears the outcome either way.
        Lhwl_HttpRequestCenter.getInstance().post("init", json("app_id", appInfo.getAppId(), "app_key", appInfo.getAppKey()), result -> {
            boolean ok = Lhwl_HttpRequestCenter.isOk(result);
            if (ok) {
                InitInfo.getInstance().setData(result.optJSONObject("data"));
                Lhwl_Platform.getInstance().isAPPinit = true;
            }
            listener().onInitResult(ok);
        });
    }

    public void eventTrack(Context ctx, String name) {
        // While tracking is off, nothing is sent.
        if (!Lhwl_Platform.getInstance().isEventTrack) {
            return;
        }
        Lhwl_HttpRequestCenter.getInstance().post("event", json("name", name, "uid", Lhwl_UserInfo.getInstance().getUid()), result -> {
            // Only a successful "install" event leaves a mark: overssdk_install is set to "1" in
            // the preferences.
            if (Lhwl_HttpRequestCenter.isOk(result) && name.equals("install")) {
                ImageUtils.setSharePreferences(ctx, "overssdk_install", "1");
            }
        });
    }

    public String getAccount(Context ctx) {
        return ImageUtils.getStringKeyForValue(ctx, "overssdk_account");
    }

    /**
     * Auto login is offered once any login type has been stored. loginSuccess stores it, and
     * neither logout path clears it.
     */
    public boolean isAutoLogin(Context ctx) {
        return !TextUtils.isEmpty(ImageUtils.getStringKeyForValue(ctx, "overssdk_type"));
    }

    /** Logs in with account and password; a failed auto login shows the login dialog. */
    public void userAutologin(Context ctx, String user, String pwd, boolean auto) {
        // After a successful login, the account and password are saved for later auto login before
        // loginSuccess runs.
        Lhwl_HttpRequestCenter.getInstance().post("login", json("account", user, "password", pwd), result -> {
            if (Lhwl_HttpRequestCenter.isOk(result)) {
                ImageUtils.setSharePreferences(ctx, "overssdk_account", user);
                ImageUtils.setSharePreferences(ctx, "overssdk_password", pwd);
                loginSuccess(ctx, "1", result.optJSONObject("data"));
            } else {
                toast(ctx, result.optString("msg"));
                if (auto) {
                    // Only a failed auto login opens the login dialog. The dialog's own attempts
                    // pass false, so a failure there just shows a toast and the dialog stays open.
                    Lhwl_CallBack.getInstance().oversLogin(UtilCom.getInfo().getActivity());
                }
            }
        });
    }

    /** Logs in with a Facebook ("3") or Google ("4") user. */
    public void thirdLogin(Context ctx, String type, String id, String token) {
        // type travels on to loginSuccess and is stored as the login type.
        Lhwl_HttpRequestCenter.getInstance().post("thirdlogin", json("type", type, "id", id, "token", token), result -> {
            if (Lhwl_HttpRequestCenter.isOk(result)) {
                loginSuccess(ctx, type, result.optJSONObject("data"));
            } else {
                toast(ctx, result.optString("msg"));
            }
        });
    }

    /**
     * The order matters: the login type is stored, the user data is set, and the login dialog is
     * closed before the game's onLoginResult reads Lhwl_UserInfo.
     */
    private void loginSuccess(Context ctx, String type, JSONObject data) {
        ImageUtils.setSharePreferences(ctx, "overssdk_type", type);
        Lhwl_UserInfo.getInstance().setData(data);
        Lhwl_LoginControl.getInstance().dismiss();
        listener().onLoginResult(Lhwl_UserInfo.getInstance());
        // A non-empty email counts as an already bound account, so onBindAccountResult(true)
        // follows the login.
        if (!TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getEmail())) {
            listener().onBindAccountResult(true);
        }
    }

    public void register(Context ctx) {
        // Once registration succeeds, the account logs in at once with the same values, with auto
        // set to false.
        formDialog(ctx, "register", "tw_register", in -> userAutologin(ctx, in.optString("account"),
                in.optString("password"), false), "tw_account", "tw_password");
    }

    public void enterForgetPwAccountCenter(Context ctx) {
        // Success only shows the server message and closes the dialog; nothing else follows.
        formDialog(ctx, "resetpwd", "tw_reset", in -> { }, "tw_account");
    }

    public void logout(Context ctx, OversCallBackListener.OnCallbackListener listener) {
        // Purely local: no server call is made. The reply {"code": "0"} passes isOk, because
        // optInt reads the string "0" as 0.
        Lhwl_UserInfo.getInstance().setData(null);
        listener.onCallback(json("code", "0"));
    }

    public void upDataToServer(int dataType, String appId, String device, int serverId, String serverName, String uid,
                               String roleId, String roleName, int roleLevel, int moneyNum) {
        // json takes only strings, so the numbers are turned into text, for example serverId 12
        // becomes "12".
        JSONObject params = json("data_type", "" + dataType, "app_id", appId, "device", device, "server_id", "" + serverId,
                "server_name", serverName, "uid", uid, "role_id", roleId, "role_name", roleName, "role_level", "" + roleLevel,
                "money_num", "" + moneyNum);
        // The answer is only logged; neither the game nor the user is told.
        Lhwl_HttpRequestCenter.getInstance().post("role", params,
                result -> com.valratec.mobile.log.Log.i("upDataToServer", result.toString()));
    }

    /** A page in a dialog; closing the like page ("dz") reports onDZResult. */
    public void showWebCommon(String url, String type) {
        Dialog dialog = new Dialog(context);
        // A form with no fields gives an empty vertical box as the dialog's content.
        LinearLayout box = form(dialog);
        WebView web = new WebView(context);
        web.loadUrl(url);
        // A height of 0 with weight 1 lets the web view take all the space left above the close
        // button.
        box.addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        button(box, "tw_close", v -> dialog.dismiss());
        // Any way of closing the dialog, by the button or by back, runs this listener, but only
        // type "dz" reports to the game.
        dialog.setOnDismissListener(d -> {
            if (type.equals("dz")) {
                listener().onDZResult(true);
            }
        });
        dialog.show();
    }

    public void showKF(Activity ctx) {
        // Moving context to this activity makes showWebCommon build its dialog here. InitInfo must
        // already hold data from a successful doInit.
        context = ctx;
        showWebCommon(InitInfo.getInstance().getData().getKf_url(), "kf");
    }

    public void showUserCenter(Activity ctx) {
        // Posts the entered email with the uid to "bind"; on success the game hears onBindResult
        // and then onAccountUpgrade.
        LinearLayout box = formDialog(ctx, "bind", "tw_bind", in -> {
            listener().onBindResult(true);
            listener().onAccountUpgrade(Lhwl_UserInfo.getInstance());
        }, "tw_email");
        TextView user = new TextView(ctx);
        user.setText(text(ctx, "tw_account") + ": " + Lhwl_UserInfo.getInstance().getUserName()
                + "\nUID: " + Lhwl_UserInfo.getInstance().getUid());
        // Index 0 puts the account and UID line above the email field.
        box.addView(user, 0);
    }

    public void openGpShop(Activity ctx) {
        // The market URI with this package name opens the app's own store listing.
        ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName())));
    }

    public void enterGmtUTCDialog(Activity ctx) {
        // Locale.US keeps the digits ASCII, and the UTC zone shows the same time on every device.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        new AlertDialog.Builder(ctx).setTitle("UTC").setMessage(format.format(new Date()))
                .setPositiveButton(text(ctx, "tw_close"), null).show();
    }

    /** Applies the bundle's "languageType" locale to the SDK's resources. */
    public void enterChangeLanguageDialog(Activity activity, Bundle bundle) {
        Configuration config = activity.getResources().getConfiguration();
        // For example, languageType 2 picks SIMPLIFIED_CHINESE. A missing key reads as 0, which is
        // English. The update changes the activity's resources, so later text lookups use that
        // locale.
        config.setLocale(LANGUAGES[bundle.getInt("languageType")]);
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }
}
