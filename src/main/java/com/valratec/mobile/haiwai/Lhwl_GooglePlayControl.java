/*
 * Turns a Google sign-in result into an SDK login. On success the account id and id token are
 * saved to the SDK preferences under overssdk_google_uid and overssdk_google_token, then passed to
 * Lhwl_ControlCenter.thirdLogin with the code "4". autoLogin takes the same path from saved
 * values, so a later start can log in without signing in again.
 */
package com.valratec.mobile.haiwai;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.utils.ImageUtils;
import com.valratec.mobile.utils.UtilCom;

public class Lhwl_GooglePlayControl {
    private static Lhwl_GooglePlayControl instance;
    public int loginCount = 0;

    public static Lhwl_GooglePlayControl getInstance() {
        if (instance == null) {
            instance = new Lhwl_GooglePlayControl();
        }
        return instance;
    }

    public void handleSignInResult(GoogleSignInResult result) {
        // Counts every attempt, failed ones included.
        loginCount++;
        if (!result.isSuccess()) {
            Log.i("Lhwl_GooglePlayControl", "sign-in failed");
            return;
        }
        GoogleSignInAccount account = result.getSignInAccount();
        ImageUtils.setSharePreferences(UtilCom.getInfo().getActivity(), "overssdk_google_uid", account.getId());
        ImageUtils.setSharePreferences(UtilCom.getInfo().getActivity(), "overssdk_google_token", account.getIdToken());
        autoLogin(account.getId(), account.getIdToken());
    }

    public void autoLogin(String uid, String token) {
        Lhwl_ControlCenter.getInstance().thirdLogin(UtilCom.getInfo().getActivity(), "4", uid, token);
    }
}
