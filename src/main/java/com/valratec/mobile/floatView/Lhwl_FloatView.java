/*
 * Adds a button to the activity's content at the left edge, centred vertically, whose click opens
 * the user center through Lhwl_Platform; a small red square sits in its top end corner. The dot
 * follows the user's unread flag each time showRedView runs. startFloatView calls it once, so
 * other code must call it again when the flag changes. Starting again first removes the earlier
 * view.
 */
package com.valratec.mobile.floatView;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.net.status.Lhwl_UserInfo;

/** A small button over the game that opens the user center, with a red dot while a message is unread. */
public class Lhwl_FloatView {
    private static Lhwl_FloatView instance;
    public int smallFloatType = 0;
    private FrameLayout floatView;
    private View redView;

    public static Lhwl_FloatView getInstance() {
        if (instance == null) {
            instance = new Lhwl_FloatView();
        }
        return instance;
    }

    public void startFloatView(Activity activity) {
        onDestroyFloatView();
        floatView = new FrameLayout(activity);
        Button button = new Button(activity);
        button.setText(Lhwl_ControlCenter.text(activity, "tw_float"));
        button.setTag("tw_float");
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.rgb(30, 100, 200));
        button.setOnClickListener(v -> Lhwl_Platform.getInstance().fhwf_showUserCenter(activity));
        floatView.addView(button);
        redView = new View(activity);
        redView.setBackgroundColor(Color.RED);
        // The size is in pixels: a 24 by 24 square pinned to the top end corner of the frame.
        floatView.addView(redView, new FrameLayout.LayoutParams(24, 24, Gravity.TOP | Gravity.END));
        activity.addContentView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        showRedView();
    }

    public void showRedView() {
        if (redView != null) {
            // Only the string "1" shows the dot; any other value, including null, hides it.
            redView.setVisibility("1".equals(Lhwl_UserInfo.getInstance().getIsUnread()) ? View.VISIBLE : View.GONE);
        }
    }

    public void onDestroyFloatView() {
        // The cleared fields make repeated calls do nothing, and showRedView does nothing after
        // this.
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
            redView = null;
        }
    }
}
