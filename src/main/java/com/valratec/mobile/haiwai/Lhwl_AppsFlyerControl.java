/*
 * Logs a named event with no values to AppsFlyer, but only while Lhwl_Platform's isOpenAppsFLyer
 * flag is on; otherwise the call does nothing.
 */
package com.valratec.mobile.haiwai;

import android.app.Activity;

import com.appsflyer.AppsFlyerLib;
import com.valratec.mobile.Lhwl_Platform;

import java.util.HashMap;

public class Lhwl_AppsFlyerControl {
    private static Lhwl_AppsFlyerControl instance;

    public static Lhwl_AppsFlyerControl getInstance() {
        if (instance == null) {
            instance = new Lhwl_AppsFlyerControl();
        }
        return instance;
    }

    public void onTrackEvent(Activity activity, String eventName) {
        if (Lhwl_Platform.getInstance().isOpenAppsFLyer) {
            AppsFlyerLib.getInstance().logEvent(activity, eventName, new HashMap<>());
        }
    }
}
