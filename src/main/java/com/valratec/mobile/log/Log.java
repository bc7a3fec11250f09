/*
 * Gates Android info logging behind a flag that is read on each call.
 */
package com.valratec.mobile.log;

import com.valratec.mobile.utils.UtilCom;

/** The SDK's log: prints only while UtilCom's debug mode is on. */
public class Log {
    public static void i(String tag, String msg) {
        if (UtilCom.isDebug) {
            android.util.Log.i(tag, msg);
        }
    }
}
