// Stand-in for a Play purchase.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

public class Purchase {
    private final String sku;
    private final String purchaseToken;
    private final String obfuscatedProfileId;

    /**
     * The real Purchase is instead built from purchase JSON and a signature.
     */
    public Purchase(String sku, String purchaseToken, String obfuscatedProfileId) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.obfuscatedProfileId = obfuscatedProfileId;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(Collections.singletonList(sku));
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /** The id that the purchase flow was given. */
    public String getObfuscatedProfileId() {
        return obfuscatedProfileId;
    }
}
