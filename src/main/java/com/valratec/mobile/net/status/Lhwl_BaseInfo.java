/*
 * Copies the app id and context into static fields for code that reads them directly; paramOut
 * must run before they are read, or both stay null.
 */
package com.valratec.mobile.net.status;

import android.content.Context;

import com.valratec.mobile.utils.UtilCom;

public class Lhwl_BaseInfo {
    public static String gAppId;
    public static Context gContext;

    public static void paramOut() {
        gAppId = UtilCom.getInfo().getAppId();
        gContext = UtilCom.getInfo().getCtx();
    }
}
