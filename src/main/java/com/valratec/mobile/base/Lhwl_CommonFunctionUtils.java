/*
 * Reports whether the active network is connected. When there is no active network, the info is
 * null and the answer is false.
 */
package com.valratec.mobile.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Lhwl_CommonFunctionUtils {
    public static boolean isNetWorkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
