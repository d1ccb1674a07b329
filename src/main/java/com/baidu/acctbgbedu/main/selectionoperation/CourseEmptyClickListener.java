/*
 * Click listener for the course screen whose onClick has an empty body, so a click on its view has
 * no effect.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;

class CourseEmptyClickListener implements View.OnClickListener {
    final CourseActivity activity;

    CourseEmptyClickListener(CourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

    }
}
