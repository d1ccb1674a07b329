/*
 * Whenever a spinner item is selected, stores String.valueOf(feedbackPage + position) as the
 * activity's typeCode.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener{
    final FeebackActivity activity;
    SpinnerSelectListener(FeebackActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        this.activity.typeCode = String.valueOf(this.activity.feedbackPage
                + position);
    }

    /**
     * Clearing the selection leaves the last typeCode in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
