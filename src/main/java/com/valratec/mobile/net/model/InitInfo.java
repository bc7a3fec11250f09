/*
 * Keeps the init response's data object in one shared instance and reads its url fields by key.
 * optString gives "" for any missing key, and before setData runs the object is empty, so every
 * getter returns "" until then.
 */
package com.valratec.mobile.net.model;

import org.json.JSONObject;

/** The init answer's data. */
public class InitInfo {
    private static InitInfo instance;
    private JSONObject data = new JSONObject();

    public static InitInfo getInstance() {
        if (instance == null) {
            instance = new InitInfo();
        }
        return instance;
    }

    public InitInfo getData() {
        return this;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    /** The like page. */
    public String getFb_url() {
        return data.optString("fb_url");
    }

    public String getFb_share_url() {
        return data.optString("fb_share_url");
    }

    /** The customer-service page. */
    public String getKf_url() {
        return data.optString("kf_url");
    }
}
