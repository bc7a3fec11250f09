/*
 * Receives permission request results and only logs each permission with its grant code; nothing
 * is granted or refused here.
 */
package com.valratec.mobile.permission;

import com.valratec.mobile.log.Log;

public class PermissionApply {
    private static PermissionApply instance;

    public static PermissionApply getInstance() {
        if (instance == null) {
            instance = new PermissionApply();
        }
        return instance;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // permissions and grantResults are read by the same index, so they must be the same
        // length.
        for (int i = 0; i < permissions.length; i++) {
            Log.i("PermissionApply", requestCode + " " + permissions[i] + " = " + grantResults[i]);
        }
    }
}
