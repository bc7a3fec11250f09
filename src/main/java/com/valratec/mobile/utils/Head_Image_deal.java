/*
 * Uploads and downloads the user's head image through the "head" request. uploadHead stores the
 * activity and listener and opens the gallery; upload is called later with the picked image's uri
 * and needs those stored fields, so uploadHead must come first. Image bytes travel Base64-encoded
 * without line breaks in the "image" field, keyed by the user's uid. Results reach the listener as
 * a success flag plus a url, a file path or a message.
 */
package com.valratec.mobile.utils;

import static com.valratec.mobile.Lhwl_HttpRequestCenter.json;

import android.app.Activity;
import android.net.Uri;
import android.util.Base64;

import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.camearAndphoto.CamearPhotoControl;
import com.valratec.mobile.net.status.Lhwl_UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Head_Image_deal {
    public interface HeadCallBackListener {
        void headResult(boolean success, String msg);
    }

    private static Head_Image_deal instance;
    private Activity activity;
    private HeadCallBackListener listener;

    public static Head_Image_deal getInstance() {
        if (instance == null) {
            instance = new Head_Image_deal();
        }
        return instance;
    }

    /** Lets the user pick an image, then uploads it; the listener gets its url. */
    public void uploadHead(Activity activity, HeadCallBackListener listener) {
        this.activity = activity;
        this.listener = listener;
        CamearPhotoControl.getInstance().openGallery(activity);
    }

    public void upload(Uri image) {
        // try-with-resources closes the stream even if reading throws; any IOException, including
        // a uri that cannot be opened, reports failure to the listener.
        try (InputStream in = activity.getContentResolver().openInputStream(image)) {
            JSONObject params = json("uid", Lhwl_UserInfo.getInstance().getUid(),
                    "image", Base64.encodeToString(Lhwl_HttpRequestCenter.readAll(in), Base64.NO_WRAP));
            // isOk decides both the flag and whether msg carries the data's url or the answer's
            // msg.
            Lhwl_HttpRequestCenter.getInstance().post("head", params, result -> listener.headResult(Lhwl_HttpRequestCenter.isOk(result),
                    Lhwl_HttpRequestCenter.isOk(result) ? result.optJSONObject("data").optString("url") : result.optString("msg")));
        } catch (IOException e) {
            listener.headResult(false, e.toString());
        }
    }

    /** Fetches the user's head image into the image folder; the listener gets the file's path. */
    public void doDownHead(Activity activity, HeadCallBackListener listener) {
        String uid = Lhwl_UserInfo.getInstance().getUid();
        Lhwl_HttpRequestCenter.getInstance().post("head", json("uid", uid), result -> {
            // Named by uid under ImageUtils.imageFilePath, which setImageFilePath must have set
            // first; a later download for the same uid overwrites the file.
            File file = new File(ImageUtils.imageFilePath, uid + ".png");
            try {
                byte[] image = Base64.decode(result.getJSONObject("data").getString("image"), Base64.NO_WRAP);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(image);
                }
                listener.headResult(true, file.getPath());
            } catch (IOException | JSONException e) {
                listener.headResult(false, result.optString("msg"));
            }
        });
    }
}
