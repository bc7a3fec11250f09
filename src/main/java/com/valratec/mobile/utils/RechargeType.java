/*
 * Shared recharge type, ALL_TYPE (0) until setType changes it.
 */
package com.valratec.mobile.utils;

public class RechargeType {
    public static final int ALL_TYPE = 0;
    public static int type = ALL_TYPE;

    public static void setType(int rechargeType) {
        type = rechargeType;
    }
}
