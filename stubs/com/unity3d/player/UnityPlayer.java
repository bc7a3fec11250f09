// Stand-in for the Unity engine's player view: no engine runs here. UnitySendMessage writes what the
// game would receive to the log and to standard output.
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static Activity currentActivity;

    public UnityPlayer(Activity activity) {
        super(activity);
        currentActivity = activity;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
        System.out.println("game gets " + gameObject + "." + method + ": " + message);
    }

    /**
     * These do nothing here, where Unity's player would quit, pause or resume its engine.
     */
    public void quit() { }
    public void pause() { }
    public void resume() { }
    public void configurationChanged(Configuration newConfig) { }
    public void windowFocusChanged(boolean hasFocus) { }

    public boolean injectEvent(InputEvent event) {
        return false;
    }
}
