/*
 * Tests start-up and settings. The activity that AppTest creates has already run init. The install
 * event goes out once, even when more SdkActivity instances are created. Destroying the main
 * activity drops init, so Login must wait for a new one. Battery broadcasts reach the game as a
 * percentage, and the SDK setters answer the game.
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.BatteryManager;

import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.utils.ImageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import platformserver.PlatformServer;

public class StartTest extends AppTest {
    @Test
    public void startInitsOnceAndSendsTheInstallEventOnce() throws Exception {
        assertTrue(Lhwl_Platform.getInstance().isAPPinit);
        // Waits until the stored overssdk_install flag reads 1 before counting installs.
        waitFor(() -> ImageUtils.getStringKeyForValue(activity, "overssdk_install").equals("1"));
        long installs = countInstalls();
        Robolectric.buildActivity(SdkActivity.class).setup();
        waitFor(() -> SDKClass.InitComplete().equals("true") && Lhwl_Platform.getInstance().isAPPinit);
        // Creating and destroying an instance brought to the front must not clear init.
        Robolectric.buildActivity(SdkActivity.class, new Intent().addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).create().destroy();
        assertTrue(Lhwl_Platform.getInstance().isAPPinit);
        assertEquals(installs, countInstalls());
    }

    private static long countInstalls() {
        return PlatformServer.got("event").stream().filter(e -> e.optString("name").equals("install")).count();
    }

    @Test
    public void batteryPercentageReachesTheGame() throws Exception {
        // Level 40 of scale 80 is 40 * 100 / 80 = 50 percent.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 80));
        waitFor(() -> messages().contains("battery|50"));
    }

    @Test
    public void loginAfterDestroyWaitsForInitAgain() throws Exception {
        // Destroying the main activity drops init; Login then only toasts tw_init_tip, and one new
        // init request follows.
        controller.pause().stop().destroy();
        assertTrue(!Lhwl_Platform.getInstance().isAPPinit);
        int inits = PlatformServer.got("init").size();
        SDKClass.Login();
        assertEquals(activity.getString(R.string.tw_init_tip), ShadowToast.getTextOfLatestToast());
        waitFor(() -> Lhwl_Platform.getInstance().isAPPinit);
        assertEquals(inits + 1, PlatformServer.got("init").size());
    }

    @Test
    public void settingsAnswerTheGame() {
        assertEquals("true", SDKClass.SetSdk("205"));
        assertEquals("205", SDKClass.GetSdk());
        assertEquals("true", SDKClass.SetChannelID("7"));
        assertEquals("7", SDKClass.ChannelID());
        assertEquals("com.elledex.a8.sdk", SDKClass.GetPackageName());
        assertEquals("1", SDKClass.GetPartnerId());
    }
}
