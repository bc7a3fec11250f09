/*
 * Forwards SDK events to the Unity game object "SDKManager" through UnitySendMessage, keeps an id
 * for this install in the shared preferences, passes exit calls on to SDKClass, and turns battery
 * broadcasts into a percentage message for the game.
 */
package com.elledex.a8.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.unity3d.player.UnityPlayer;
import com.valratec.mobile.utils.ImageUtils;

import java.util.UUID;

/** The Java side of the Unity bridge: messages to the game, this install's id, the battery. */
public class AndroidClass {
    /** The game object whose scripts receive the messages. */
    public static final String GAME_OBJECT = "SDKManager";

    /**
     * The text reaches the game object's OnMessage method; the battery receiver uses this same
     * path.
     */
    public static void OnMessage(String msg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnMessage", msg);
    }

    public static void PostInfo(String info) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "PostInfo", info);
    }

    /** A stable id of this install, made once and kept in the preferences. */
    public static String DeviceGUID() {
        String id = ImageUtils.getStringKeyForValue(UnityPlayer.currentActivity, "device_guid");
        // An empty stored value is taken to mean no id yet, so a random UUID is made and saved,
        // and every later call returns that saved id.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            ImageUtils.setSharePreferences(UnityPlayer.currentActivity, "device_guid", id);
        }
        return id;
    }

    public static String ExitSDK() {
        return SDKClass.ExitSDK();
    }

    /** Sends the battery percentage to the game as "battery|<percent>". */
    public static final BroadcastReceiver mBatInfoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // If the extra is absent, the level defaults to 0 and the scale to 100, which gives
            // "battery|0".
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Multiplying before dividing keeps precision in integer arithmetic: level 1 with
            // scale 3 gives 100 / 3 = 33, where 1 / 3 * 100 would give 0. Level 57 with scale 100
            // sends "battery|57".
            OnMessage("battery|" + level * 100 / scale);
        }
    };
}
