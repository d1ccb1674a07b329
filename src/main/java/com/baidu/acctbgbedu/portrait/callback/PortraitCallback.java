/*
 * Contract for the portrait-picking steps (camera, gallery, starting a crop, and the crop result
 * as a Uri), each taking an activity and a request code.
 */
package com.baidu.acctbgbedu.portrait.callback;

import android.app.Activity;
import android.net.Uri;

public interface PortraitCallback {

    void openCamera(Activity activity, int requestCode);

    void openGallery(Activity activity, int requestCode);

    void startCrop(Activity activity, int requestCode);

    void onCropped(Activity activity, int requestCode, Uri uri);
}
