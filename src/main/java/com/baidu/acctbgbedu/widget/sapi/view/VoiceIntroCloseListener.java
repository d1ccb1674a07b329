/*
 * Click listener that only dismisses the voice intro dialog it was built with.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.view.View;

class VoiceIntroCloseListener implements View.OnClickListener {

    final VoiceIntroDialog dialog;

    VoiceIntroCloseListener(VoiceIntroDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
