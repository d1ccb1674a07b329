/*
 * Click handler that closes ManagerCoureseActivity without saving, unlike the confirm handler,
 * which saves first.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ManagerCoureseActivity activity;

    FinishClickListener(ManagerCoureseActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
