// Stand-in for Facebook login: starts the login screen for result; the result's extras "user_id" and
// "token" make the access token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.setCallback(callback, data -> data.hasExtra("user_id") && data.hasExtra("token")
                ? new LoginResult(new AccessToken(data.getStringExtra("token"), data.getStringExtra("user_id"))) : null);
    }

    /**
     * The permissions are ignored; the real manager asks the user to grant them at login.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN"), 64206);
    }
}
