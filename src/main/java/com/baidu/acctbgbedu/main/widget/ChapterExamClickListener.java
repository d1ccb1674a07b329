/*
 * Handles a tap on a chapter's exam icon by reading the chapter id that ChapterAdapter stored as
 * the view's tag, then asking the owning fragment to load that course.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

class ChapterExamClickListener implements View.OnClickListener {
	final ChapterAdapter adapter;

	ChapterExamClickListener(ChapterAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		String examId = (String) v.getTag();
		adapter.owner.loadCourseById(examId);
	}
}
