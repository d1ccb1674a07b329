/*
 * Handles the face menu choices for an AccountFragment. Deleting sends the session's bduss to the
 * account service's faceDel with a FaceDelCallbackHandler that reports back to the same fragment.
 * Updating runs the fragment's face check when the camera may be used and otherwise asks the
 * fragment to request the camera permission with request code 1. Cancelling does nothing.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.content.pm.PackageManager;
import android.os.Build;

import com.baidu.acctbgbedu.widget.sapi.view.FaceModifyMenuDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.FaceDelDTO;

class FaceModifyClickListener implements FaceModifyMenuDialog.MenuItemClickListener {
    final AccountFragment fragment;

    FaceModifyClickListener(AccountFragment accountFragment) {
        this.fragment = accountFragment;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onDeleteFace() {
        FaceDelDTO faceDelDTO = new FaceDelDTO();
        faceDelDTO.bduss = SapiAccountManager.getInstance().getSession("bduss");
        SapiAccountManager.getInstance().getAccountService().faceDel(new FaceDelCallbackHandler(this), faceDelDTO);
    }

    @Override
    public void onUpdateFace() {
        // Below API 23 camera access is granted at install.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || this.fragment.getActivity().checkSelfPermission("android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            this.fragment.performFaceCheck();
        } else {
            this.fragment.requestCameraPermission(this.fragment.getActivity(), 1);
        }
    }
}
