/*
 * Holds the game's TwCallBackListener and offers the entry points for login, logout, account
 * switch and payment. Payment runs as a chain: doPay marks CTRL_PAY and asks the server for an
 * order, GooglePlay2 starts the Play purchase, and payEnd closes the chain by resetting CTRL_TYPE
 * and telling the game. setOversCallback must run before any reporting call, because listener is
 * used without a null check.
 */
package com.valratec.mobile.haiwai;

import android.app.Activity;
import android.widget.Toast;

import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.Lhwl_LoginControl;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.billing2.GooglePlay2;
import com.valratec.mobile.net.model.Lhwl_PayParams;
import com.valratec.mobile.net.status.Lhwl_UserInfo;

public class Lhwl_CallBack {
    public interface TwCallBackListener {
        void onInitResult(boolean success);

        void onLoginResult(Lhwl_UserInfo data);

        void onLogoutResult();

        void onSwitchAccount();

        void onAccountUpgrade(Lhwl_UserInfo data);

        void onShareResult(boolean ret);

        void onDZResult(boolean ret);

        void onBindResult(boolean bindResult);

        void onBindAccountResult(boolean bindAccount);

        /** 0: paid; anything else: not paid. */
        void onPayResult(int payResult);
    }

    private static Lhwl_CallBack instance;
    private TwCallBackListener listener;

    public static Lhwl_CallBack getInstance() {
        if (instance == null) {
            instance = new Lhwl_CallBack();
        }
        return instance;
    }

    public TwCallBackListener getListener() {
        return listener;
    }

    public void setOversCallback(Activity activity, TwCallBackListener listener) {
        this.listener = listener;
    }

    public void oversLogin(Activity activity) {
        Lhwl_LoginControl.getInstance().showLogin(activity);
    }

    /** Ends the session; the stored login type stays. */
    public void logout(Activity activity) {
        // The user data is cleared, but overssdk_type stays, so isAutoLogin still answers true.
        Lhwl_UserInfo.getInstance().setData(null);
        listener.onLogoutResult();
    }

    public void onSwitchAccountResult(Activity activity) {
        // The order is fixed: the game hears onLogoutResult, then onSwitchAccount, and then the
        // login dialog opens.
        logout(activity);
        listener.onSwitchAccount();
        oversLogin(activity);
    }

    /** Makes the platform order, then the Google Play purchase. */
    public void doPay(Activity activity, Lhwl_PayParams payParams) {
        Lhwl_Platform.CTRL_TYPE = Lhwl_Platform.CTRL_PAY;
        Lhwl_HttpRequestCenter.getInstance().post("order", payParams.toJson(), result -> {
            // The order state is marked ended whatever the answer.
            Lhwl_Platform.GETORDER_STATU = Lhwl_Platform.GETORDER_END;
            if (Lhwl_HttpRequestCenter.isOk(result)) {
                // The server's order id from data is passed to the Play purchase, where verify
                // later reads it back.
                GooglePlay2.getInstance().doPay(activity, payParams.getProductId(), result.optJSONObject("data").optString("order_id"));
            } else {
                Toast.makeText(activity, result.optString("msg"), Toast.LENGTH_SHORT).show();
                // -1 is non-zero, so the game sees not paid, and the pay mark is cleared.
                payEnd(-1);
            }
        });
    }

    /** The pay flow has ended: activity results are routed again, and the game hears the code. */
    public void payEnd(int payResult) {
        Lhwl_Platform.CTRL_TYPE = -1;
        listener.onPayResult(payResult);
    }
}
