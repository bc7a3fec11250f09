// Stand-in for Facebook's share dialog: starts the share screen for result; RESULT_OK with a "post_id" is a shared post.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<String> callback) {
        callbackManager.setCallback(callback, data -> data.getStringExtra("post_id"));
    }

    public void show(ShareLinkContent content) {
        activity.startActivityForResult(new Intent("com.facebook.SHARE")
                .putExtra("url", content.getContentUrl().toString()), 64207);
    }
}
