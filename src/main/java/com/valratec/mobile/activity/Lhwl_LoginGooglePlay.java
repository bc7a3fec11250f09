/*
 * Starts Google sign-in from a held activity. The constructor makes the newest instance the one
 * getInstance returns, so getInstance gives null before any instance is built.
 */
package com.valratec.mobile.activity;

import android.app.Activity;

import com.google.android.gms.auth.api.Auth;

/** Starts Google sign-in; its result comes back to the activity with request code 9001. */
public class Lhwl_LoginGooglePlay {
    private static Lhwl_LoginGooglePlay instance;
    private final Activity activity;

    public Lhwl_LoginGooglePlay(Activity activity) {
        this.activity = activity;
        instance = this;
    }

    public static Lhwl_LoginGooglePlay getInstance() {
        return instance;
    }

    public void login() {
        activity.startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(), 9001);
    }
}
