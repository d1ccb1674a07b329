/*
 * Turns face-menu choices into account-service requests. Update runs a face check and delete runs
 * a face delete, and cancel does nothing.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.acctbgbedu.widget.sapi.view.FaceModifyMenuDialog.MenuItemClickListener;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.FaceCheckDTO;
import com.baidu.sapi2.dto.FaceDelDTO;

class FaceModifyMenuListener implements MenuItemClickListener {

    final FaceModifyClickListener parent;

    FaceModifyMenuListener(FaceModifyClickListener parent) {
        this.parent = parent;
    }


    @Override
    public void onUpdateFace() {
        FaceCheckDTO dto = new FaceCheckDTO();
        // Each request carries the current session's bduss. Each callback receives this listener,
        // whose parent leads to the profile activity used for toasts and loading.
        dto.bduss = SapiAccountManager.getInstance().getSession("bduss");

        SapiAccountManager.getInstance().getAccountService().faceCheck(new FaceCheckResultCallback(this), dto);
    }


    @Override
    public void onDeleteFace() {
        FaceDelDTO dto = new FaceDelDTO();
        dto.bduss = SapiAccountManager.getInstance().getSession("bduss");

        SapiAccountManager.getInstance().getAccountService().faceDel(new FaceDelResultCallback(this), dto);
    }


    @Override
    public void onCancel() {
        // do nothing
    }
}
