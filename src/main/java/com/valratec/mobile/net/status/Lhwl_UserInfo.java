/*
 * Holds the logged-in user's fields in one shared instance, filled only by setData from a login
 * answer. Each field is read with optString, so a missing key becomes "". isUnread is kept apart:
 * setData never touches it, only setIsUnread does, and it starts as "0".
 */
package com.valratec.mobile.net.status;

import org.json.JSONObject;

/** The logged-in user; every field is "" while nobody is logged in. */
public class Lhwl_UserInfo {
    private static Lhwl_UserInfo instance;
    private String uid = "";
    private String token = "";
    private String userName = "";
    private String email = "";
    private String whiteListFlag = "";
    private String isUnread = "0";

    public static Lhwl_UserInfo getInstance() {
        if (instance == null) {
            instance = new Lhwl_UserInfo();
        }
        return instance;
    }

    /** Takes the user from a login answer's data; null logs the user out. */
    public void setData(JSONObject data) {
        // Replaces null with an empty object so every field is cleared to "" instead of throwing.
        JSONObject d = data == null ? new JSONObject() : data;
        uid = d.optString("uid");
        token = d.optString("token");
        // The answer's "account" key feeds userName.
        userName = d.optString("account");
        email = d.optString("email");
        whiteListFlag = d.optString("white_list");
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getWhiteListFlag() {
        return whiteListFlag;
    }

    public String getIsUnread() {
        return isUnread;
    }

    public void setIsUnread(String isUnread) {
        this.isUnread = isUnread;
    }
}
