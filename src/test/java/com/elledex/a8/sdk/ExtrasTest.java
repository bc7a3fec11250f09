/*
 * Tests the SDK's extra features, driven by SDKClass.ExendedFunction commands and Lhwl_Platform
 * calls: customer service, the store page, the float button's unread dot, account binding, head
 * images, sharing, likes, rewards and one-off calls. Results are read from Robolectric shadows,
 * from views found by tag, and from the messages the game receives. Several features only toast
 * tw_please_login when nobody is logged in.
 */
package com.elledex.a8.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.net.model.InitInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.ImageUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

public class ExtrasTest extends AppTest {
    @Test
    public void customerServiceNeedsALoginAndTheStorePageOpensForThisApp() {
        // Nobody is logged in yet, so customer service stops at the please-login toast.
        SDKClass.ExendedFunction("{\"param1\":\"customerService\"}");
        idle();
        assertEquals(activity.getString(R.string.tw_please_login), ShadowToast.getTextOfLatestToast());
        // Unlike customer service, sdkCommnet works before login and opens the market details page
        // for this package.
        SDKClass.ExendedFunction("{\"param1\":\"sdkCommnet\"}");
        assertEquals(Uri.parse("market://details?id=com.elledex.a8.sdk"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void floatButtonUnreadDotAndCustomerService() throws Exception {
        login();
        Lhwl_Platform.getInstance().fhwf_startFloatViewService(activity);
        idle();
        View button = activity.getWindow().getDecorView().findViewWithTag("tw_float");
        // The unread dot is the second child of the button's parent, so this test depends on that
        // layout order.
        View dot = ((ViewGroup) button.getParent()).getChildAt(1);
        assertFalse(dot.isShown());
        // An intent for another uid leaves the dot hidden; only the logged-in user's uid shows it.
        activity.onNewIntent(new Intent().putExtra("uid", "someone-else"));
        assertFalse(dot.isShown());
        activity.onNewIntent(new Intent().putExtra("uid", Lhwl_UserInfo.getInstance().getUid()));
        assertTrue(dot.isShown());
        later();
        SDKClass.ExendedFunction("{\"param1\":\"customerService\"}");
        idle();
        // The customer-service page is the WebView placed first beside tw_close, and it loads
        // kf_url from the init data; opening it hides the dot again.
        assertEquals(InitInfo.getInstance().getData().getKf_url(), shadowOf((WebView) ((ViewGroup) view("tw_close").getParent()).getChildAt(0)).getLastLoadedUrl());
        assertFalse(dot.isShown());
        later();
        // A tap on the float button opens the panel that shows tw_bind.
        button.performClick();
        idle();
        assertTrue(view("tw_bind").isShown());
        SDKClass.Destroy(activity);
        assertFalse(button.isAttachedToWindow());
    }

    @Test
    public void userCenterBindsTheEmailAndALaterLoginSaysSo() throws Exception {
        login();
        SDKClass.ExendedFunction("{\"param1\":\"gameCenter\"}");
        idle();
        // Binds an email from the user center; the game then gets onBindResult.
        fill("tw_bind", "tw_email", "ann@example.org");
        waitFor(() -> messages().contains("onBindResult"));
        SDKClass.Logout("");
        later();
        SDKClass.Login();
        idle();
        // After logout, a fresh login through Google with id g0 and token t0 makes the game get
        // onBindAccountResult.
        view("tw_google").performClick();
        answer(new Intent().putExtra("id", "g0").putExtra("id_token", "t0"));
        waitFor(() -> messages().contains("onBindAccountResult"));
    }

    @Test
    public void headImageIsUploadedAndFetched() throws Exception {
        login();
        SDKClass.UpLoadSdkHeadImg("");
        idle();
        File image = File.createTempFile("head", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // The picked image is a three-byte temp file; the upload callback carries an http URL
        // ending in /head/ and the uid.
        answer(new Intent().setData(Uri.fromFile(image)));
        String uid = Lhwl_UserInfo.getInstance().getUid();
        waitFor(() -> messages().stream().anyMatch(m -> m.startsWith("UploadSdkHeadImgCallBack|http") && m.endsWith("/head/" + uid)));
        SDKClass.GetSdkHeadImg("");
        // GetSdkHeadImg writes the image to imageFilePath as <uid>.png; waiting for length 3 keeps
        // the byte check from reading an unfinished file.
        File fetched = new File(ImageUtils.imageFilePath, uid + ".png");
        waitFor(() -> fetched.length() == 3);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(fetched.toPath()));
    }

    @Test
    public void shareLikeAndReward() throws Exception {
        Lhwl_Platform.getInstance().fhwf_FBsharelink(activity);
        assertEquals(activity.getString(R.string.tw_please_login), ShadowToast.getTextOfLatestToast());
        login();
        Lhwl_Platform.getInstance().fhwf_FBsharelink(activity);
        // The post_id p1 in the result counts as a shared post; the intent the share screen
        // started with carries fb_share_url from init data as its url extra.
        Intent share = answer(new Intent().putExtra("post_id", "p1"));
        assertEquals(InitInfo.getInstance().getData().getFb_share_url(), share.getStringExtra("url"));
        assertTrue(messages().contains("onShareResult"));
        later();
        Lhwl_Platform.getInstance().fhwf_dz(activity);
        // Dismissing the like dialog is enough for the game to get onDZResult.
        dialog().dismiss();
        waitFor(() -> messages().contains("onDZResult"));
        Lhwl_Platform.getInstance().getReWard(2);
        waitFor(() -> "Reward 2 sent".equals(ShadowToast.getTextOfLatestToast()));
        // Empty init data has no like link, so the next like only toasts like_link_not_set.
        InitInfo.getInstance().setData(new JSONObject());
        later();
        Lhwl_Platform.getInstance().fhwf_dz(activity);
        assertEquals(activity.getString(R.string.like_link_not_set), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherSdkCalls() {
        Lhwl_Platform.getInstance().fhwf_utc(activity);
        // The UTC dialog shows a four-digit year, then month, day, hours, minutes and seconds in
        // two digits each.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Language code 1 sets the first configuration locale to Traditional Chinese.
        Lhwl_Platform.getInstance().setGameLanguage(activity, 1);
        assertEquals(Locale.TRADITIONAL_CHINESE, activity.getResources().getConfiguration().getLocales().get(0));
        Lhwl_Platform.getInstance().fhwf_SetScreenOrientation(Lhwl_Platform.SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        Lhwl_Platform.getInstance().openGooglePlayInappReview(activity);
        Lhwl_Platform.getInstance().setFirebaseEvent("level_up", activity);
        Lhwl_Platform.getInstance().setAppsFlyerEvent("level_up", activity);
        // Request code 5 with CAMERA granted (0 is PERMISSION_GRANTED); these calls are checked
        // only by the log tags below, each of which needs at least one entry.
        SDKClass.RequestPermissionsResult(activity, 5, new String[]{"android.permission.CAMERA"}, new int[]{0});
        for (String tag : new String[]{"ReviewManager", "FirebaseAnalytics", "AppsFlyer", "PermissionApply"}) {
            assertFalse(tag, ShadowLog.getLogsForTag(tag).isEmpty());
        }
    }
}
