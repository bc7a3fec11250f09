/*
 * Stores string preferences in the SDK's shared file and sets up the head-image folder.
 */
package com.valratec.mobile.utils;

import android.content.Context;

import java.io.File;

public class ImageUtils {
    /** The folder that head images are kept in. */
    public static File imageFilePath;

    public static String getStringKeyForValue(Context context, String key) {
        // Returns "" for a key never stored.
        return TwSPUtils.sp(context).getString(key, "");
    }

    public static void setSharePreferences(Context context, String key, String value) {
        TwSPUtils.put(context, key, value);
    }

    public static void setImageFilePath(Context context) {
        imageFilePath = new File(context.getFilesDir(), "image");
        // The result is ignored; if the folder already exists nothing changes.
        imageFilePath.mkdirs();
    }
}
