package com.baidu.acctbgbedu.main.ui;

import android.view.View;

class CloseClickListener2 implements View.OnClickListener{
    final YouZanWebviewActivity activity;
    CloseClickListener2(YouZanWebviewActivity activity){
        this.activity = activity;

    }
    @Override
    public void onClick(View v) {
       activity.finish();
    }
}
