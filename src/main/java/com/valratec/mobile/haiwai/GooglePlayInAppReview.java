/*
 * Runs Play's in-app review. init creates the ReviewManager, and launchReviewFlow first requests
 * review info, then launches the flow only if that request succeeded; a failed request is dropped
 * silently. init must come before any launch.
 */
package com.valratec.mobile.haiwai;

import android.app.Activity;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class GooglePlayInAppReview {
    private static GooglePlayInAppReview instance;
    private ReviewManager manager;

    public static GooglePlayInAppReview getInstance() {
        if (instance == null) {
            instance = new GooglePlayInAppReview();
        }
        return instance;
    }

    public void init(Activity activity) {
        manager = ReviewManagerFactory.create(activity);
    }

    public void launchReviewFlow(Activity activity) {
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                manager.launchReviewFlow(activity, task.getResult());
            }
        });
    }
}
