/*
 * Drives Facebook login for the SDK. initFaceBook keeps the activity, creates a CallbackManager
 * and registers one login callback with the shared LoginManager. loginFacebook then starts the
 * login, and setFacebookCallBack must be fed the activity's onActivityResult so the
 * CallbackManager can route the answer back to that callback. initFaceBook must run before the
 * other two, since both use the fields it sets. A successful login hands the Facebook user id and
 * access token to Lhwl_ControlCenter.thirdLogin with the code "3".
 */
package com.valratec.mobile.haiwai;

import android.app.Activity;
import android.widget.Toast;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.log.Log;

import java.util.Collections;

public class Lhwl_FaceBookControl {
    private static Lhwl_FaceBookControl instance;
    private Activity activity;
    /**
     * Set only by initFaceBook; setFacebookCallBack dereferences it, so init must have run first.
     */
    private CallbackManager callbackManager;

    public static Lhwl_FaceBookControl getInstance() {
        if (instance == null) {
            instance = new Lhwl_FaceBookControl();
        }
        return instance;
    }

    public void initFaceBook(Activity activity) {
        this.activity = activity;
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                Lhwl_ControlCenter.getInstance().thirdLogin(activity, "3",
                        result.getAccessToken().getUserId(), result.getAccessToken().getToken());
            }

            @Override
            public void onCancel() {
                Log.i("Lhwl_FaceBookControl", "login cancelled");
            }

            @Override
            public void onError(FacebookException error) {
                // Errors reach the user as a short toast, while a cancel is only logged and
                // nothing is sent on.
                Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void loginFacebook(boolean auto) {
        Lhwl_Platform.CTRL_TYPE = Lhwl_Platform.CTRL_FACEBOOK;
        // Asks only for the public_profile read permission; the outcome arrives later through
        // setFacebookCallBack and the callback registered in initFaceBook.
        LoginManager.getInstance().logInWithReadPermissions(activity, Collections.singletonList("public_profile"));
    }

    public void setFacebookCallBack(int requestCode, int resultCode, android.content.Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
