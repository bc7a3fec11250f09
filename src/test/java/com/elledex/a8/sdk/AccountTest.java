/*
 * Tests the SDK's account flows end to end against PlatformServer: registering, password login
 * from the dialog, automatic login from stored credentials, Facebook and Google sign-in answered
 * through the activity, account switching, logout and password reset. Each test drives the UI
 * through AppTest's helpers, then checks the login message the game received, the user held in
 * Lhwl_UserInfo and the preferences the SDK saved.
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.ImageUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import platformserver.PlatformServer;

public class AccountTest extends AppTest {
    private JSONObject registered;

    /**
     * Posts a register request directly, without the dialog, and waits until the answer's data is
     * kept in registered for later asserts.
     */
    private void register(String account, String password) throws Exception {
        Lhwl_HttpRequestCenter.getInstance().post("register", new JSONObject().put("account", account)
                .put("password", password), result -> registered = result.optJSONObject("data"));
        waitFor(() -> registered != null);
    }

    /** The JSON of the login message the game gets, once it has come. */
    private static JSONObject loginMessage() throws Exception {
        waitFor(() -> messages().stream().anyMatch(m -> m.startsWith("request|login|")));
        // Cuts the first 14 characters, the length of the "request|login|" prefix, leaving only
        // the JSON.
        return new JSONObject(messages().stream().filter(m -> m.startsWith("request|login|")).findFirst().get().substring(14));
    }

    private void showLoginDialog() throws Exception {
        // Advances the clock first so the SDK's tap guard does not swallow this Login.
        later();
        SDKClass.Login();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && view("tw_login") != null);
    }

    @Test
    public void registeringFromTheLoginDialogLogsIn() throws Exception {
        showLoginDialog();
        view("tw_register").performClick();
        fill("tw_register", "tw_account", "reg1", "tw_password", "pw1");
        JSONObject login = loginMessage();
        // The message must carry the user held in Lhwl_UserInfo, with the uid under uid and the
        // token under sess.
        assertEquals(Lhwl_UserInfo.getInstance().getUid(), login.getString("uid"));
        assertEquals(Lhwl_UserInfo.getInstance().getToken(), login.getString("sess"));
        // These keys are only checked for presence, not for their values.
        for (String key : new String[]{"account_token", "sdk", "partnerid", "packagename", "gameid", "appid", "sessionid", "device", "imei"}) {
            assertTrue(key, login.has(key));
        }
        // A password registration stores type "1" as the way to log in next time.
        assertEquals("1", ImageUtils.getStringKeyForValue(activity, "overssdk_type"));
    }

    @Test
    public void storedAccountWithoutPasswordShowsTheDialogWhichRefusesEmptyAndWrongPasswords() throws Exception {
        register("acc2", "right");
        // Account without a password, so the SDK cannot log in by itself and must show the dialog.
        store("overssdk_type", "1", "overssdk_account", "acc2");
        showLoginDialog();
        // Counts login requests so far; an empty password must be refused before any request is
        // sent.
        int logins = PlatformServer.got("login").size();
        fill("tw_login", "tw_account", "acc2", "tw_password", "");
        assertEquals(activity.getString(R.string.tw_input_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(logins, PlatformServer.got("login").size());
        fill("tw_login", "tw_password", "wrong");
        // The wrong password does reach the server; its refusal shows as a toast and nothing goes
        // to the game.
        waitFor(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(messages().isEmpty());
        fill("tw_login", "tw_password", "right");
        assertEquals(registered.getString("uid"), loginMessage().getString("uid"));
    }

    @Test
    public void storedAccountLogsInByItselfOnceThenLogoutShowsTheDialog() throws Exception {
        // Logs out first so the auto-login flag starts false.
        SDKClass.Logout("");
        assertFalse(Lhwl_Platform.getInstance().fhwf_IsAutoLogin(activity));
        register("acc3", "pw3");
        store("overssdk_type", "1", "overssdk_account", "acc3", "overssdk_password", "pw3");
        SDKClass.Login();
        assertEquals(registered.getString("uid"), loginMessage().getString("uid"));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(messages().contains("relogin"));
        // After a logout the game gets "relogin", the flag turns true, and the next Login shows
        // the dialog instead of logging in again.
        SDKClass.Logout("");
        assertTrue(messages().contains("relogin"));
        assertTrue(Lhwl_Platform.getInstance().fhwf_IsAutoLogin(activity));
        showLoginDialog();
    }

    @Test
    public void facebookLoginResultComesBackThroughTheActivity() throws Exception {
        // Type "3" picks Facebook login for the stored user.
        store("overssdk_type", "3");
        SDKClass.Login();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        // The user id and token come back as intent extras; the SDK names the user "3_" plus that
        // id.
        answer(new Intent().putExtra("user_id", "fb1").putExtra("token", "t1"));
        loginMessage();
        assertEquals("3_fb1", Lhwl_UserInfo.getInstance().getUserName());
        assertEquals("3", ImageUtils.getStringKeyForValue(activity, "overssdk_type"));
    }

    @Test
    public void googleButtonSignsInThroughTheActivity() throws Exception {
        showLoginDialog();
        view("tw_google").performClick();
        // Google's answer carries id and id_token; the id is saved and the user is named "4_" plus
        // it.
        answer(new Intent().putExtra("id", "g2").putExtra("id_token", "gt2"));
        loginMessage();
        assertEquals("4_g2", Lhwl_UserInfo.getInstance().getUserName());
        assertEquals("g2", ImageUtils.getStringKeyForValue(activity, "overssdk_google_uid"));
        assertEquals("4", ImageUtils.getStringKeyForValue(activity, "overssdk_type"));
    }

    @Test
    public void switchAccountShowsTheDialogAndLogoutTellsItsListener() throws Exception {
        // login() leaves a Google user logged in; switching account must clear the uid and show
        // the dialog.
        login();
        Lhwl_Platform.getInstance().fhwf_switchAccount(activity);
        assertEquals("", Lhwl_UserInfo.getInstance().getUid());
        assertTrue(view("tw_login").isShown());
        JSONObject[] told = new JSONObject[1];
        // The listener must run before fhwf_Logout returns, since told[0] is read right after with
        // no wait.
        Lhwl_Platform.getInstance().fhwf_Logout(activity, result -> told[0] = result);
        assertTrue(Lhwl_HttpRequestCenter.isOk(told[0]));
    }

    @Test
    public void forgotPasswordPostsTheReset() throws Exception {
        register("acc5", "pw5");
        Lhwl_Platform.getInstance().fhwf_EnterForgetPwdCenter(activity);
        fill("tw_reset", "tw_account", "acc5");
        waitFor(() -> "A reset link was sent to the account's email".equals(ShadowToast.getTextOfLatestToast()));
    }
}
