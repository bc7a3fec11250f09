/*
 * Callback for a JSON answer, called by post and by Lhwl_ControlCenter.logout.
 */
package com.valratec.mobile;

import org.json.JSONObject;

public interface OversCallBackListener {
    interface OnCallbackListener {
        /** result: {"code": 0 on success, "msg": ..., "data": {...}} */
        void onCallback(JSONObject result);
    }
}
