/*
 * Tests what the role calls send. After login, CreateRole, EnterGame, LevelUpdate and SelectServer
 * post role requests with a data_type and the user's uid, and the role is kept in TwSPUtils
 * preferences until an empty extra-data submit clears it. It also checks that EnterGame settles
 * owned purchases and that the back key reports an exit.
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.net.model.Lhwl_UserExtraData;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.TwSPUtils;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Set;
import java.util.stream.Collectors;

import platformserver.PlatformServer;

public class RoleTest extends AppTest {
    private static final String ROLE = "{\"server_id\":\"1\",\"server_name\":\"S1\",\"role_id\":\"9\",\"role_name\":\"Ann\",\"role_level\":\"3\"}";

    @Test
    public void roleDataIsPostedWithTheUserAndKept() throws Exception {
        int before = PlatformServer.got("role").size();
        SDKClass.SelectServer();
        SDKClass.EnterGame(ROLE);
        // Before login neither call posts a role request.
        assertEquals(before, PlatformServer.got("role").size());
        login();
        SDKClass.CreateRole(ROLE);
        SDKClass.EnterGame(ROLE);
        // Only role_level is the quoted "3" in ROLE, so this sends level 4 with every other field
        // unchanged.
        SDKClass.LevelUpdate(ROLE.replace("\"3\"", "\"4\""));
        SDKClass.SelectServer();
        waitFor(() -> PlatformServer.got("role").size() == before + 4);
        assertEquals(Set.of(2, 3, 4, 1), PlatformServer.got("role").stream().skip(before).map(r -> r.optInt("data_type")).collect(Collectors.toSet()));
        // The data_type 1 post carries level 4, so it was built from the role after LevelUpdate.
        JSONObject last = PlatformServer.got("role").stream().skip(before).filter(r -> r.optInt("data_type") == 1).findFirst().get();
        assertEquals(Lhwl_UserInfo.getInstance().getUid(), last.getString("uid"));
        assertEquals(4, last.getInt("role_level"));
        assertEquals("Ann", TwSPUtils.sp(activity).getString("roleName", ""));
        // The string server_id "1" is stored as the int 1.
        assertEquals(1, TwSPUtils.sp(activity).getInt("serverId", 0));
        Lhwl_Platform.getInstance().fhwf_SubmitExtendData(new Lhwl_UserExtraData());
        for (String key : new String[]{"roleId", "roleName", "serverId", "serverName"}) {
            assertFalse(key, TwSPUtils.sp(activity).contains(key));
        }
    }

    @Test
    public void enterGameHandsOwnedPurchasesToTheServer() throws Exception {
        login();
        JSONObject[] order = new JSONObject[1];
        // A real order supplies an order_id; the owned gem purchase carries it as its profile id,
        // tying the purchase to that order.
        Lhwl_HttpRequestCenter.getInstance().post("order", new JSONObject().put("product_id", "gem"), r -> order[0] = r);
        waitFor(() -> order[0] != null);
        BillingClient.owned.add(new Purchase("gem", "paid-away", order[0].getJSONObject("data").getString("order_id")));
        // With pre-registration on, this purchase without a profile id is the one left owned and
        // sent to verify.
        BillingClient.owned.add(new Purchase("gift", "pre-reg", null));
        Lhwl_Platform.getInstance().setiGooglePreReg(true);
        SDKClass.EnterGame(ROLE);
        waitFor(() -> BillingClient.owned.size() == 1);
        assertEquals("pre-reg", BillingClient.owned.get(0).getPurchaseToken());
        waitFor(() -> PlatformServer.got("verify").stream().anyMatch(v -> v.optString("purchase_token").equals("pre-reg")));
    }

    @Test
    public void backKeyReportsTheExitThenTellsTheGame() throws Exception {
        login();
        int before = PlatformServer.got("role").size();
        SDKClass.EnterGame(ROLE);
        waitFor(() -> PlatformServer.got("role").size() > before);
        // The exit report is the role post right after EnterGame's, with data_type 5.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        waitFor(() -> messages().contains("tryexitMessage") && PlatformServer.got("role").size() > before + 1);
        assertEquals(5, PlatformServer.got("role").get(before + 1).getInt("data_type"));
    }
}
