/*
 * Reacts to the voice-settings menu for the account fragment. The two reset entries open the voice
 * check screen with a boolean extra that selects a voice reset or a code reset. The two switch
 * entries send a voiceSwitchSet request built from the current session's bduss. Switching off
 * reports through VoiceSwitchOffCallback and switching on through VoiceSwitchCallback; cancel does
 * nothing.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.content.Intent;

import com.baidu.acctbgbedu.widget.sapi.activity.VoiceCheckNewActivity;
import com.baidu.acctbgbedu.widget.sapi.view.VoiceModifyMenuDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.VoiceSwitchSetDTO;
import com.baidu.sapi2.utils.enums.Switch;

class VoiceMenuListener implements VoiceModifyMenuDialog.MenuItemClickListener {

        final AccountFragment fragment;

        VoiceMenuListener(AccountFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void onResetVoice() {
            Intent intent = new Intent(fragment.getActivity(), VoiceCheckNewActivity.class);
            // The two reset entries differ only in which extra key is set to true, and
            // VoiceCheckNewActivity must read these same keys.
            intent.putExtra("extra_reset_voice", true);
            fragment.startActivity(intent);
        }

        @Override
        public void onResetCode() {
            Intent intent = new Intent(fragment.getActivity(), VoiceCheckNewActivity.class);
            intent.putExtra("extra_reset_voice_code", true);
            fragment.startActivity(intent);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onSwitchOff() {
            VoiceSwitchSetDTO dto = new VoiceSwitchSetDTO();
            // The bduss is read when the menu item is clicked, so the request carries the session
            // current at that moment.
            dto.bduss = SapiAccountManager.getInstance().getSession("bduss");
            dto.action = Switch.OFF;
            SapiAccountManager.getInstance().getAccountService().voiceSwitchSet(new VoiceSwitchOffCallback(this), dto);
        }

        @Override
        public void onSwitchOn() {
            VoiceSwitchSetDTO dto = new VoiceSwitchSetDTO();
            dto.bduss = SapiAccountManager.getInstance().getSession("bduss");
            dto.action = Switch.ON;
            SapiAccountManager.getInstance().getAccountService().voiceSwitchSet(new VoiceSwitchCallback(this), dto);
        }
    }
