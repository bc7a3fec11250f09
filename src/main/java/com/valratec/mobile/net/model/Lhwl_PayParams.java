/*
 * Builds a purchase's parameters straight into one JSON object: each setter writes a string under
 * the snake_case key that the order request uses. toJson returns that same object, not a copy, so
 * later setters still change what it holds.
 */
package com.valratec.mobile.net.model;

import org.json.JSONException;
import org.json.JSONObject;

/** One purchase's parameters, as the order request sends them. */
public class Lhwl_PayParams {
    private final JSONObject params = new JSONObject();

    /**
     * Rewraps JSONException as unchecked so the setters need no throws clause; putting a null
     * value removes the key instead.
     */
    private void set(String key, String value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public JSONObject toJson() {
        return params;
    }

    public String getProductId() {
        // Gives "" if no product id was set.
        return params.optString("product_id");
    }

    public void setProductId(String productId) {
        set("product_id", productId);
    }

    public void setServerId(String serverId) {
        set("server_id", serverId);
    }

    public void setServerName(String serverName) {
        set("server_name", serverName);
    }

    public void setRoleId(String roleId) {
        set("role_id", roleId);
    }

    public void setRoleName(String roleName) {
        set("role_name", roleName);
    }

    public void setRoleLevel(String roleLevel) {
        set("role_level", roleLevel);
    }

    public void setCpOrderId(String cpOrderId) {
        set("cp_order_id", cpOrderId);
    }

    public void setExt1(String ext1) {
        set("ext1", ext1);
    }

    public void setUserName(String userName) {
        set("user_name", userName);
    }

    public void setGameId(String gameId) {
        set("game_id", gameId);
    }

    public void setPlat(String plat) {
        set("plat", plat);
    }
}
