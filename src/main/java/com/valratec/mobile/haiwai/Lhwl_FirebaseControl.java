/*
 * Wraps Firebase for the SDK: it fetches and keeps the device's messaging token, and sends
 * analytics events, the user id and user properties. The token arrives asynchronously, so msgToken
 * stays null until the fetch completes and is left unchanged if it fails. setUserId and
 * setUserProperty use Lhwl_BaseInfo.gContext, so Lhwl_BaseInfo.paramOut must have run first.
 */
package com.valratec.mobile.haiwai;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.net.status.Lhwl_BaseInfo;

public class Lhwl_FirebaseControl {
    private static Lhwl_FirebaseControl instance;
    public String msgToken;

    public static Lhwl_FirebaseControl getInstance() {
        if (instance == null) {
            instance = new Lhwl_FirebaseControl();
        }
        return instance;
    }

    /** Fetches this device's messaging token. */
    public void getMsgToken(boolean log) {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                msgToken = task.getResult();
                if (log) {
                    Log.i("Lhwl_FirebaseControl", "token " + msgToken);
                }
            }
        });
    }

    public void setLogEvent(String eventName, Context context) {
        // Every event is logged with an empty parameter bundle.
        FirebaseAnalytics.getInstance(context).logEvent(eventName, new Bundle());
    }

    public void setUserId(String uid) {
        FirebaseAnalytics.getInstance(Lhwl_BaseInfo.gContext).setUserId(uid);
    }

    public void setUserProperty(String name, String value) {
        FirebaseAnalytics.getInstance(Lhwl_BaseInfo.gContext).setUserProperty(name, value);
    }
}
