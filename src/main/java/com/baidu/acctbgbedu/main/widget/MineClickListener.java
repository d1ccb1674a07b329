/*
 * Handles clicks for the views of the mine screen that MineFragment registers it on, dispatching
 * by view id to the fragment's actions. Each click first disables the clicked view and posts an
 * EnableViewRunnable that enables it again after 1000 ms, so repeat taps within that second are
 * dropped. Clicks that arrive after the fragment has left its activity are ignored.
 */
package com.baidu.acctbgbedu.main.widget;

import android.content.Intent;
import android.view.View;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.videodownload.manager.main.VideoCacheManagerActivity;

class MineClickListener implements View.OnClickListener {

    final MineFragment owner;

    MineClickListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Returning before the disable step means no re-enable runnable is needed in this case.
        if (owner.getActivity() == null) {
            return;
        }

        v.setEnabled(false);

        // 避免快速点击时的多次触发
        v.postDelayed(new EnableViewRunnable(this, v), 1000);

        switch (v.getId()) {
            case R.id.fml_invitation_text:
                owner.showInvitationDialog();
                break;
            // The avatar starts login when logged out and opens the avatar picker when logged in.
            // The login text does nothing once the user is logged in.
            case R.id.fml_head_image:
                if (!owner.isLoggedIn()) {
                    owner.gotoLogin();
                } else {
                    owner.changeAvatar(owner.getActivity());
                }
                break;
            case R.id.fml_login:
                if (!owner.isLoggedIn()) {
                    owner.gotoLogin();
                }
                break;
            case R.id.fml_open_vip_text:
                owner.openVipPage();
                break;
            case R.id.fml_open_vip_bg:
                owner.openVipPage();
                break;
            case R.id.fml_offline:
                owner.clearOfflineDot();
                Intent intent = new Intent(owner.getActivity(), VideoCacheManagerActivity.class);
                owner.startActivity(intent);
                break;
            // The baodian row and the task row both clear the task dot and open the same page.
            case R.id.fml_my_baodian:
                owner.clearTaskDot();
                owner.openMyBaodianPage();
                break;
            case R.id.fml_task:
                owner.clearTaskDot();
                owner.openMyBaodianPage();
                break;
            case R.id.fml_vip:
                owner.clearVipDot();
                owner.openVipPage();
                break;
            case R.id.fml_bd_high_level:
                owner.openHighLevelPage();
                break;
            case R.id.fml_bd_wallet:
                owner.openWallet();
                break;
            case R.id.fml_feedback:
                owner.clearFeedbackDot();
                owner.openFeedback();
                break;
            case R.id.fml_setting:
                owner.clearSettingDot();
                owner.openSettings();
                break;
            default:
                break;
        }
    }

}
