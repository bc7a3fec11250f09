/*
 * Sends a JSON body to DomainName's API base plus the API name on a new thread, parses the JSON
 * answer and hands it to the callback on the main looper, so callbacks may touch views. A network
 * or parse failure becomes an object holding only "msg"; isOk rejects it because "code" is
 * missing. json and isOk are the helpers other classes use to build requests and judge answers.
 */
package com.valratec.mobile;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valratec.mobile.net.net.DomainName;
import com.valratec.mobile.net.status.Lhwl_BaseInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** Posts JSON to the platform server's APIs, off the main thread. */
public class Lhwl_HttpRequestCenter {
    private static Lhwl_HttpRequestCenter instance;

    public static Lhwl_HttpRequestCenter getInstance() {
        if (instance == null) {
            instance = new Lhwl_HttpRequestCenter();
        }
        return instance;
    }

    public static boolean isOk(JSONObject result) {
        // A missing code reads as -1, so error objects made by post count as failures.
        return result.optInt("code", -1) == 0;
    }

    public static JSONObject json(String... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            // Arguments alternate key and value: json("a", "1", "b", "2") gives {"a":"1","b":"2"}.
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream; until then, each chunk is copied.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Posts params to the API named; its answer, or {"msg": the error}, reaches callback on the main thread. */
    public void post(String api, JSONObject params, OversCallBackListener.OnCallbackListener callback) {
        // The name is appended as is, so "login" becomes the base URL followed by "login".
        String address = DomainName.getInstance().getApiUrl() + api;
        new Thread(() -> {
            JSONObject result;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.toString().getBytes(StandardCharsets.UTF_8));
                }
                // getInputStream throws an IOException on an HTTP error status, so such replies
                // also become the "msg" object.
                try (InputStream in = connection.getInputStream()) {
                    result = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
                }
            } catch (IOException | JSONException e) {
                result = new JSONObject(Collections.singletonMap("msg", e.toString()));
            }
            // A final copy is needed because result is assigned in more than one place and cannot
            // be captured by the lambda.
            JSONObject answer = result;
            new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(answer));
        }).start();
    }

    public void doReWard(int index) {
        // The answer's message is shown as a toast on Lhwl_BaseInfo.gContext, whatever the
        // outcome.
        post("reward", json("uid", Lhwl_UserInfo.getInstance().getUid(), "index", "" + index),
                result -> Toast.makeText(Lhwl_BaseInfo.gContext, result.optString("msg"), Toast.LENGTH_SHORT).show());
    }
}
