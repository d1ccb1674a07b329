/*
 * Turns a cropped bitmap into a small JPEG on a background thread, then uploads it from the main
 * thread as the signed-in user's portrait, with AvatarUploadCallback handling the outcome. The
 * input bitmap is consumed: it is recycled after compression, so callers must not reuse it.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiAccountService;

import java.io.ByteArrayOutputStream;

class AvatarUploadTask extends AsyncTask<Bitmap, Void, byte[]> {
    final ImageCropActivity activity;

    AvatarUploadTask(ImageCropActivity activity) {
        this.activity = activity;
    }

    @Override
    protected byte[] doInBackground(Bitmap... params) {
        return compressBitmap(params);
    }

    @Override
    protected void onPostExecute(byte[] result) {
        uploadAvatar(result);
    }

    protected void uploadAvatar(byte[] imageData) {
        SapiAccountService accountService = SapiAccountManager.getInstance().getAccountService();
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        accountService.setPortrait(new AvatarUploadCallback(this), session.bduss, imageData, null);
    }

    protected byte[] compressBitmap(Bitmap... params) {
        // Always scales to 160x160 whatever the source aspect. createScaledBitmap can return the
        // source itself when the sizes already match, which the recycle checks below account for.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(params[0], 160, 160, true);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        // Halve the JPEG quality until the image fits the size limit
        while (bos.toByteArray().length > 104857 && quality > 0) {
            // Integer halving gives qualities 100, 50, 25, 12, 6, 3, 1 and 0. At 0 the loop stops
            // even if the data is still over 104857 bytes.
            quality /= 2;
            bos.reset();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }
        byte[] data = bos.toByteArray();
        if (!(scaledBitmap == params[0] || scaledBitmap == null || scaledBitmap.isRecycled())) {
            scaledBitmap.recycle();
        }
        if (!(params[0] == null || params[0].isRecycled())) {
            params[0].recycle();
        }
        return data;
    }
}
