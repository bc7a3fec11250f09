/*
 * Keeps one lazily created instance exposing a public CallbackManager field that this class itself
 * never assigns.
 */
package com.valratec.mobile.haiwai;

import com.facebook.CallbackManager;

/** Facebook game requests; nothing sends one yet, so callbackManager stays null. */
public class Lhwl_FaceBookGameRequestDialog {
    private static Lhwl_FaceBookGameRequestDialog instance;
    public CallbackManager callbackManager;

    /**
     * Creates the instance on first call and returns that same one afterwards.
     */
    public static Lhwl_FaceBookGameRequestDialog getInstance() {
        if (instance == null) {
            instance = new Lhwl_FaceBookGameRequestDialog();
        }
        return instance;
    }
}
