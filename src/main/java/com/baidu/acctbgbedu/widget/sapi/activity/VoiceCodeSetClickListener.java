/*
 * On click, sends the digit chosen on the code-set screen and the current session's bduss as a
 * voice code set request, whose result VoiceCodeSetCallbackHandler handles.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.VoiceCodeSetDTO;

class VoiceCodeSetClickListener implements View.OnClickListener {
    final VoiceCodeSetActivity activity;

    VoiceCodeSetClickListener(VoiceCodeSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final VoiceCodeSetDTO dto = new VoiceCodeSetDTO();
        dto.bduss = SapiAccountManager.getInstance().getSession("bduss");
        // pendingIndex is set by VoiceNumberSelectListener whenever a digit is tapped.
        dto.voiceCode = activity.pendingIndex;
        SapiAccountManager.getInstance().getAccountService().voiceCodeSet(new VoiceCodeSetCallbackHandler(this), dto);
    }
}
