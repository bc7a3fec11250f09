/*
 * Builds the login dialog with Lhwl_ControlCenter's form helpers and keeps it in one field, so
 * loginSuccess can close it through dismiss. Each button hands off its work: account login,
 * register and reset go to Lhwl_ControlCenter, Google to Lhwl_Platform, and Facebook to
 * Lhwl_FaceBookControl.
 */
package com.valratec.mobile;

import static com.valratec.mobile.Lhwl_ControlCenter.button;
import static com.valratec.mobile.Lhwl_ControlCenter.form;
import static com.valratec.mobile.Lhwl_ControlCenter.values;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import com.valratec.mobile.haiwai.Lhwl_FaceBookControl;

import org.json.JSONObject;

/** The login dialog: account and password, register, forgot password, Google and Facebook. */
public class Lhwl_LoginControl {
    private static Lhwl_LoginControl instance;
    private Activity activity;
    private Dialog dialog;

    public static Lhwl_LoginControl getInstance() {
        if (instance == null) {
            instance = new Lhwl_LoginControl();
        }
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    /** Shows the login dialog; it stays until a login succeeds. */
    public void showLogin(Activity activity) {
        // Closing any earlier dialog first keeps at most one open, and keeps the field from losing
        // track of the old one.
        dismiss();
        dialog = new Dialog(activity);
        LinearLayout box = form(dialog, "tw_account", "tw_password");
        button(box, "tw_login", v -> {
            JSONObject in = values(box);
            if (in != null) {
                // auto is false, so a failed login only shows a toast and the dialog stays open.
                Lhwl_ControlCenter.getInstance().userAutologin(activity, in.optString("account"), in.optString("password"), false);
            }
        });
        button(box, "tw_register", v -> Lhwl_ControlCenter.getInstance().register(activity));
        button(box, "tw_forget_pwd", v -> Lhwl_ControlCenter.getInstance().enterForgetPwAccountCenter(activity));
        button(box, "tw_google", v -> Lhwl_Platform.getInstance().fhwf_googlelogin(false));
        button(box, "tw_facebook", v -> Lhwl_FaceBookControl.getInstance().loginFacebook(false));
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes repeated dismiss calls do nothing.
            dialog = null;
        }
    }
}
