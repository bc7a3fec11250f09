/*
 * Wraps the Play Billing client. initGoogle connects it, doPay launches a purchase carrying the
 * platform order id, and onPurchasesUpdated has the server's "verify" API check each purchase
 * before consuming it. Every outcome of a launched purchase (cancel, error, failed verify or
 * consume) ends the pay flow through Lhwl_CallBack.payEnd. syncOwned rechecks purchases already
 * owned without telling the game. initGoogle must run before any other call, because they all use
 * billingClient.
 */
package com.valratec.mobile.billing2;

import static com.valratec.mobile.Lhwl_HttpRequestCenter.json;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.haiwai.Lhwl_CallBack;
import com.valratec.mobile.log.Log;

import org.json.JSONObject;

import java.util.List;

/** Google Play purchases: each is verified by the platform server, then consumed. */
public class GooglePlay2 implements PurchasesUpdatedListener, BillingClientStateListener {
    private static GooglePlay2 instance;
    private BillingClient billingClient;

    public static GooglePlay2 getInstance() {
        if (instance == null) {
            instance = new GooglePlay2();
        }
        return instance;
    }

    public void initGoogle(Activity activity) {
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.i("GooglePlay2", "billing setup " + billingResult.getResponseCode());
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.i("GooglePlay2", "billing disconnected");
    }

    /** Starts the Play purchase of productId for the platform order orderId. */
    public void doPay(Activity activity, String productId, String orderId) {
        billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setSku(productId)
                .setObfuscatedProfileId(orderId).build());
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // The Play response code is passed on unchanged. The game treats only 0, which is
        // BillingResponseCode.OK, as paid, so a cancel arrives as not paid.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            Lhwl_CallBack.getInstance().payEnd(billingResult.getResponseCode());
            return;
        }
        for (Purchase purchase : purchases) {
            // Each purchase reports on its own, so an update with several purchases calls payEnd
            // several times.
            verify(purchase, true);
        }
    }

    /** Has the server verify the purchase, then consumes it; ends the pay flow when report. */
    private void verify(Purchase purchase, boolean report) {
        // Only the purchase's first product id is sent.
        JSONObject params = json("order_id", purchase.getObfuscatedProfileId(), "product_id", purchase.getSkus().get(0),
                "purchase_token", purchase.getPurchaseToken());
        Lhwl_HttpRequestCenter.getInstance().post("verify", params, result -> {
            if (!Lhwl_HttpRequestCenter.isOk(result)) {
                Log.i("GooglePlay2", "verify: " + result.optString("msg"));
                // A rejected purchase is left unconsumed, so a later syncOwned can try it again.
                if (report) {
                    Lhwl_CallBack.getInstance().payEnd(-1);
                }
                return;
            }
            // Consumption happens only after the server accepts the purchase. The game hears the
            // consume response code.
            billingClient.consumeAsync(purchase.getPurchaseToken(), (consumeResult, token) -> {
                if (report) {
                    Lhwl_CallBack.getInstance().payEnd(consumeResult.getResponseCode());
                }
            });
        });
    }

    /** Verifies the owned purchases: pre-registration rewards (no order) when preReg, else those of an order. */
    public void syncOwned(boolean preReg) {
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (billingResult, purchases) -> {
            for (Purchase purchase : purchases) {
                // With preReg true, purchases without an order id are picked; with false, those
                // carrying one are picked.
                if (TextUtils.isEmpty(purchase.getObfuscatedProfileId()) == preReg) {
                    verify(purchase, false);
                }
            }
        });
    }

    public void queryPrePurchasesInApp() {
        syncOwned(true);
    }

    public void onDestroy(Activity activity) {
        billingClient.endConnection();
    }
}
