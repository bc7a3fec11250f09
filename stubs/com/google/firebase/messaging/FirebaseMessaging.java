// Stand-in for Firebase Cloud Messaging: the token is made from this device's build fingerprint.
package com.google.firebase.messaging;

import android.os.Build;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        // Stays the same across reinstalls, unlike a Firebase token.
        return new Task<>(UUID.nameUUIDFromBytes((Build.FINGERPRINT + Build.MODEL).getBytes()).toString());
    }
}
