/*
 * Click listener that finishes the given YouZanWebviewActivity, closing that screen whichever view
 * was clicked.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

class YouZanCloseClickListener implements View.OnClickListener{
    final YouZanWebviewActivity activity;
    YouZanCloseClickListener(YouZanWebviewActivity activity){
        this.activity = activity;

    }
    @Override
    public void onClick(View v) {
       activity.finish();
    }
}
