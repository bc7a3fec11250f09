// Stand-in for the platform's server (domain, init, accounts, events, role data, orders, verify,
// reward, head image): a small HTTP server on 127.0.0.1 holding everything in memory. Each API is a
// POST of a JSON body to .../<api name>, answered {"code": 0 or 1, "msg": ..., "data": {...}}.
package platformserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class PlatformServer {
    private static HttpServer server;
    private static String base;
    /** The bodies of the requests made to each API, oldest first. */
    private static final Map<String, List<JSONObject>> received = new HashMap<>();
    /** What "init" answers; a test may change it. */
    public static JSONObject initData;
    private static final Map<String, JSONObject> accounts = new HashMap<>();
    private static final Map<String, JSONObject> orders = new HashMap<>();
    private static final Map<String, byte[]> heads = new HashMap<>();

    public static synchronized void start(int port) throws IOException, JSONException {
        if (server != null) {
            return;
        }
        base = "http://127.0.0.1:" + port + "/";
        initData = new JSONObject().put("fb_url", base + "page/like")
                .put("fb_share_url", base + "page/share").put("kf_url", base + "page/kf");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", PlatformServer::handle);
        server.start();
    }

    public static synchronized List<JSONObject> got(String api) {
        return new ArrayList<>(received.getOrDefault(api, new ArrayList<>()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out = path.startsWith("/head/") ? heads.get(path.substring(6)) : path.getBytes(StandardCharsets.UTF_8);
        try {
            if (!path.startsWith("/head/") && !path.startsWith("/page/")) {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                out = answer(path.substring(path.lastIndexOf('/') + 1), new JSONObject(body))
                        .toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            out = null;
        }
        exchange.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        exchange.getResponseBody().write(out == null ? new byte[0] : out);
        exchange.close();
    }

    private static synchronized JSONObject answer(String api, JSONObject in) throws JSONException {
        received.computeIfAbsent(api, k -> new ArrayList<>()).add(in);
        JSONObject data = new JSONObject();
        JSONObject account = accounts.get(in.optString("account"));
        switch (api) {
            case "domain":
                data.put("api", base + "api/");
                break;
            case "init":
                data = initData;
                break;
            case "register":
                if (account != null || in.optString("password").isEmpty()) {
                    return answer(1, "This account cannot be registered", data);
                }
                return answer(0, "ok", user(newAccount(in.getString("account"), in.getString("password"))));
            case "login":
                if (account == null || !account.getString("password").equals(in.optString("password"))) {
                    return answer(1, "Wrong account or password", data);
                }
                return answer(0, "ok", user(account));
            case "thirdlogin":
                String key = in.getString("type") + "_" + in.getString("id");
                account = accounts.containsKey(key) ? accounts.get(key) : newAccount(key, "");
                return answer(0, "ok", user(account));
            case "resetpwd":
                return account == null ? answer(1, "No such account", data)
                        : answer(0, "A reset link was sent to the account's email", data);
            case "bind":
                account = byUid(in.optString("uid"));
                if (account == null) {
                    return answer(1, "Cannot bind", data);
                }
                account.put("email", in.getString("email"));
                break;
            case "order":
                String orderId = "O" + (orders.size() + 1);
                orders.put(orderId, in);
                data.put("order_id", orderId);
                break;
            case "verify":
                JSONObject order = orders.get(in.optString("order_id"));
                String token = in.optString("purchase_token");
                if (order == null || !order.optString("product_id").equals(in.optString("product_id"))
                        || !order.optString("purchase_token", token).equals(token)) {
                    return answer(1, "This purchase belongs to no order", data);
                }
                order.put("purchase_token", token);
                break;
            case "reward":
                if (byUid(in.optString("uid")) == null) {
                    return answer(1, "Please log in first", data);
                }
                return answer(0, "Reward " + in.optInt("index") + " sent", data);
            case "head":
                String uid = in.optString("uid");
                if (in.has("image")) {
                    heads.put(uid, Base64.getDecoder().decode(in.getString("image")));
                }
                if (!heads.containsKey(uid)) {
                    return answer(1, "No head image", data);
                }
                data.put("url", base + "head/" + uid).put("image", Base64.getEncoder().encodeToString(heads.get(uid)));
                break;
            case "event":
            case "role":
                break;
            default:
                return answer(1, "Unknown API " + api, data);
        }
        return answer(0, "ok", data);
    }

    private static JSONObject answer(int code, String msg, JSONObject data) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data);
    }

    private static JSONObject newAccount(String name, String password) throws JSONException {
        JSONObject account = new JSONObject().put("account", name).put("password", password)
                .put("uid", String.valueOf(100000 + accounts.size())).put("token", UUID.randomUUID().toString());
        accounts.put(name, account);
        return account;
    }

    private static JSONObject byUid(String uid) throws JSONException {
        for (JSONObject account : accounts.values()) {
            if (account.getString("uid").equals(uid)) {
                return account;
            }
        }
        return null;
    }

    private static JSONObject user(JSONObject account) throws JSONException {
        return new JSONObject().put("uid", account.getString("uid")).put("token", account.getString("token"))
                .put("account", account.getString("account")).put("email", account.optString("email"));
    }
}
