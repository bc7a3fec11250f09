/*
 * Same guard as Util.isFastDoubleClick, but the window is a parameter and it keeps its own
 * separate lastClickTime.
 */
package com.valratec.mobile.utils;

import android.os.SystemClock;

public class IsFastClickUtils {
    private static long lastClickTime;

    /** True when the last call that passed was less than ms ago. */
    public static boolean isFastClick(long ms) {
        long now = SystemClock.uptimeMillis();
        if (now - lastClickTime < ms) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
