/*
 * Opens the system image picker and passes the picked image's URI to Head_Image_deal.upload.
 * Lhwl_Platform.CTRL_TYPE marks a gallery request as pending: it is set before the picker starts
 * and reset to -1 on any result.
 */
package com.valratec.mobile.camearAndphoto;

import android.app.Activity;
import android.content.Intent;

import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.utils.Head_Image_deal;

/** Picks an image from the gallery for the head image. */
public class CamearPhotoControl {
    private static CamearPhotoControl instance;

    public static CamearPhotoControl getInstance() {
        if (instance == null) {
            instance = new CamearPhotoControl();
        }
        return instance;
    }

    public void openGallery(Activity activity) {
        Lhwl_Platform.CTRL_TYPE = Lhwl_Platform.CODE_GALLERY_REQUEST;
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Lhwl_Platform.CODE_GALLERY_REQUEST);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Lhwl_Platform.CTRL_TYPE = -1;
        // A cancel, or a result without a URI, only clears the pending mark.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Head_Image_deal.getInstance().upload(data.getData());
        }
    }
}
