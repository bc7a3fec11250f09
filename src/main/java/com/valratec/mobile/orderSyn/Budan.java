/*
 * Single shared instance whose only action asks GooglePlay2 to sync owned purchases, passing
 * false.
 */
package com.valratec.mobile.orderSyn;

import com.valratec.mobile.billing2.GooglePlay2;

/** Resends owned, unconsumed purchases (paid while the app was away) for verify. */
public class Budan {
    private static Budan instance;

    public static Budan getInstance() {
        if (instance == null) {
            instance = new Budan();
        }
        return instance;
    }

    public void startSynOrder(int type) {
        GooglePlay2.getInstance().syncOwned(false);
    }
}
