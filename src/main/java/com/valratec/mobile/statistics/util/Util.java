/*
 * Reads the app's manifest meta-data and guards against double taps.
 */
package com.valratec.mobile.statistics.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

public class Util {
    private static long lastClickTime;

    /**
     * Fetches the manifest's meta-data bundle on every call; if the package is not found it falls
     * back to an empty bundle, so getString gives null and getInt gives 0 for any key.
     */
    private static Bundle metaData(Context context) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static int getIntFromMetaData(Context context, String key) {
        return metaData(context).getInt(key);
    }

    public static String getStringFromMetaData(Context context, String key) {
        return metaData(context).getString(key);
    }

    /** True when the last call that passed was less than half a second ago. */
    public static boolean isFastDoubleClick(Context context) {
        long now = SystemClock.uptimeMillis();
        // Example: calls at 1000 ms and 1300 ms give false then true; the refused call leaves
        // lastClickTime at 1000, so a call at 1600 passes.
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
