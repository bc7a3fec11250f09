/*
 * Tests the purchase path from the game's Buy call through the Play Billing stub to the order and
 * verify requests that PlatformServer records. Buy refuses before login. A purchase with no token
 * set ends as a user cancel, while a set token makes a paid purchase that is verified and
 * consumed. Lhwl_Platform.CTRL_TYPE leaving CTRL_PAY marks the end of a flow.
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.android.billingclient.api.BillingClient;
import com.valratec.mobile.Lhwl_Platform;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import platformserver.PlatformServer;

public class PayTest extends AppTest {
    /**
     * The item_id from this request becomes the order's product_id.
     */
    private static final String BUY = "{\"order\":\"C1\",\"server_id\":\"1\",\"server_name\":\"S1\",\"role_id\":\"9\","
            + "\"role_name\":\"Ann\",\"role_level\":\"3\",\"item_id\":\"gem\"}";

    private static void buyLater() {
        later();
        SDKClass.Buy(BUY);
    }

    @Test
    public void unpaidPurchaseEndsThePayFlowAndASecondBuyWaitsForTheOrder() throws Exception {
        SDKClass.Buy(BUY);
        assertEquals(activity.getString(R.string.tw_please_login), ShadowToast.getTextOfLatestToast());
        login();
        // Counts are taken first so the checks below see only the requests this test adds.
        int orders = PlatformServer.got("order").size();
        int logins = PlatformServer.got("thirdlogin").size();
        buyLater();
        // A result for request code 9001 during payment must not start a third-party login, as the
        // thirdlogin count below confirms.
        SDKClass.ActivityResult(activity, 9001, Activity.RESULT_OK, new Intent().putExtra("id", "g0"));
        // A second Buy while the flow is still open only toasts tw_donot_order.
        buyLater();
        assertEquals(activity.getString(R.string.tw_donot_order), ShadowToast.getTextOfLatestToast());
        // No token was set, so the stub cancels: one order is still made, for gem, and nothing
        // stays owned.
        waitFor(() -> Lhwl_Platform.CTRL_TYPE != Lhwl_Platform.CTRL_PAY);
        assertEquals(orders + 1, PlatformServer.got("order").size());
        assertEquals("gem", PlatformServer.got("order").get(orders).getString("product_id"));
        assertEquals(logins, PlatformServer.got("thirdlogin").size());
        assertTrue(BillingClient.owned.isEmpty());
        buyLater();
        waitFor(() -> PlatformServer.got("order").size() == orders + 2 && Lhwl_Platform.CTRL_TYPE != Lhwl_Platform.CTRL_PAY);
    }

    @Test
    public void paidPurchaseIsVerifiedAndConsumed() throws Exception {
        login();
        // The stub uses this token for the next purchase only, then clears it.
        BillingClient.nextPurchaseToken = "paid-now";
        buyLater();
        waitFor(() -> Lhwl_Platform.CTRL_TYPE != Lhwl_Platform.CTRL_PAY && BillingClient.owned.isEmpty());
        JSONObject verify = PlatformServer.got("verify").stream().filter(v -> v.optString("purchase_token").equals("paid-now")).findFirst().get();
        assertEquals("gem", verify.getString("product_id"));
    }

    @Test
    public void makeOrderAnswersTheOrderForThisDevice() throws Exception {
        // MakeOrder echoes the request and adds device 1, channelId and sdk "100", and imei from
        // DeviceGUID.
        JSONObject order = new JSONObject(SDKClass.MakeOrder("{\"id\":\"A1\"}"));
        assertEquals("A1", order.getString("id"));
        assertEquals(1, order.getInt("device"));
        assertEquals("100", order.getString("channelId"));
        assertEquals("100", order.getString("sdk"));
        assertEquals(AndroidClass.DeviceGUID(), order.getString("imei"));
    }
}
