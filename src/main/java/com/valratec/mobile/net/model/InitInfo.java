package com.valratec.mobile.net.model;

import org.json.JSONObject;

/** The init answer's data. */
public class InitInfo {
    private static InitInfo instance;
    private Data data = new Data(new JSONObject());

    public static InitInfo getInstance() {
        if (instance == null) {
            instance = new InitInfo();
        }
        return instance;
    }

    public Data getData() {
        return data;
    }

    public void setData(JSONObject json) {
        data = new Data(json);
    }

    public static class Data {
        private final JSONObject json;

        Data(JSONObject json) {
            this.json = json;
        }

        /** The like page. */
        public String getFb_url() {
            return json.optString("fb_url");
        }

        public String getFb_share_url() {
            return json.optString("fb_share_url");
        }

        /** The customer-service page. */
        public String getKf_url() {
            return json.optString("kf_url");
        }
    }
}
