/*
 * Closes the tips screen it was built with when its view is clicked.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

/**
 * 关闭提示页面的单击监听器
 */
class FinishClickListener implements View.OnClickListener {
    
    final PassTipsShow show;

    FinishClickListener(PassTipsShow show) {
        this.show = show;
    }
    
    @Override
    public void onClick(View v) {
        
        show.finish();
    }

}
