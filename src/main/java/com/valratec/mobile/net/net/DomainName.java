/*
 * Resolves the base address of the server's API in two steps. getApiUrl first reads FF_DOMAIN_URL
 * from the app's manifest meta-data, once, on first use. init then posts "domain" and, when the
 * answer is ok and has a data object, replaces apiUrl with its "api" value. doInit always follows,
 * even when the lookup fails, so in that case the entry address stays in use.
 */
package com.valratec.mobile.net.net;

import android.app.Activity;

import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.statistics.util.Util;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONObject;

/** Where the platform server's APIs are. */
public class DomainName {
    private static DomainName instance;
    private String apiUrl;

    public static DomainName getInstance() {
        if (instance == null) {
            instance = new DomainName();
        }
        return instance;
    }

    /** The entry address (meta-data FF_DOMAIN_URL) until the server names another. */
    public String getApiUrl() {
        if (apiUrl == null) {
            apiUrl = Util.getStringFromMetaData(UtilCom.getInfo().getCtx(), "FF_DOMAIN_URL");
        }
        return apiUrl;
    }

    /** Asks the entry address for the API address, then starts the SDK's init. */
    public void init(Activity activity) {
        Lhwl_HttpRequestCenter.getInstance().post("domain", new JSONObject(), result -> {
            JSONObject data = result.optJSONObject("data");
            if (Lhwl_HttpRequestCenter.isOk(result) && data != null) {
                apiUrl = data.optString("api");
            }
            Lhwl_ControlCenter.getInstance().doInit(activity);
        });
    }
}
