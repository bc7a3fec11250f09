/*
 * Holds the activity, context, app id and key that Lhwl_ControlCenter.init reads. The activity
 * becomes that class's dialog context, and doInit sends the id and key to the server.
 */
package com.valratec.mobile.base;

import android.app.Activity;
import android.content.Context;

public class Lhwl_AppInfo {
    private Activity activity;
    private Context ctx;
    private String appId;
    private String appKey;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Context getCtx() {
        return ctx;
    }

    public void setCtx(Context ctx) {
        this.ctx = ctx;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
