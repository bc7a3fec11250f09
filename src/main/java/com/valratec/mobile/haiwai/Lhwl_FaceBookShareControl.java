/*
 * Shows the Facebook share dialog for a link and reports the outcome to the game as one boolean
 * through Lhwl_CallBack's listener: true when the post is made, false on cancel or error.
 * sharelink marks the control type as a Facebook share and replaces the public callbackManager on
 * every call. The activity's result handler must therefore pass results to that field's current
 * value for the callback to fire.
 */
package com.valratec.mobile.haiwai;

import android.app.Activity;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.valratec.mobile.Lhwl_Platform;

public class Lhwl_FaceBookShareControl {
    private static Lhwl_FaceBookShareControl instance;
    public CallbackManager callbackManager;

    public static Lhwl_FaceBookShareControl getInstance() {
        if (instance == null) {
            instance = new Lhwl_FaceBookShareControl();
        }
        return instance;
    }

    /** Shares url on Facebook; the game hears onShareResult. */
    public void sharelink(Activity activity, String url, String title, String description) {
        Lhwl_Platform.CTRL_TYPE = Lhwl_Platform.CTRL_FACEBOOK_SHARE;
        callbackManager = CallbackManager.Factory.create();
        ShareDialog dialog = new ShareDialog(activity);
        dialog.registerCallback(callbackManager, new FacebookCallback<String>() {
            @Override
            public void onSuccess(String postId) {
                Lhwl_CallBack.getInstance().getListener().onShareResult(true);
            }

            @Override
            public void onCancel() {
                Lhwl_CallBack.getInstance().getListener().onShareResult(false);
            }

            @Override
            public void onError(FacebookException error) {
                Lhwl_CallBack.getInstance().getListener().onShareResult(false);
            }
        });
        // The dialog is shown only after the callback is registered, so no result can arrive
        // before it is in place.
        dialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(url)).build());
    }
}
