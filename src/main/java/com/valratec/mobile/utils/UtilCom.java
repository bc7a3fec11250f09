/*
 * Holds SDK-wide flags and small lookups: the debug flag that Log reads, a Bugly log flag,
 * resource ids by name, and the app info kept by Lhwl_ControlCenter.
 */
package com.valratec.mobile.utils;

import android.content.Context;

import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.base.Lhwl_AppInfo;

public class UtilCom {
    public static boolean isDebug = false;
    public static boolean isOpenBuglyLog = false;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static void setIsOpenBuglyLog(boolean open) {
        isOpenBuglyLog = open;
    }

    /** The id of a resource of this app, found by its type ("string", "id"...) and name. */
    public static int getIdByName(Context context, String type, String name) {
        // Returns 0 when no resource has that type and name.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static Lhwl_AppInfo getInfo() {
        return Lhwl_ControlCenter.getInstance().getAppInfo();
    }
}
