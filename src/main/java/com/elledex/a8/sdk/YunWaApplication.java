/*
 * Application class that only runs Lhwl_Application's startup and adds nothing of its own.
 */
package com.elledex.a8.sdk;

import com.valratec.mobile.activity.Lhwl_Application;

public class YunWaApplication extends Lhwl_Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
