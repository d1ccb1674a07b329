/*
 * Defers passing a JSON string to the fragment's loadSubjectIds until the runnable runs, for
 * example after being posted to a thread.
 */
package com.baidu.acctbgbedu.main.widget;

class StringCallRunnable implements Runnable {
	final CourseListFragment fragment;
	final String json;

	StringCallRunnable(CourseListFragment fragment, String json) {
		this.fragment = fragment;
		this.json = json;
	}

	@Override
	public void run() {
		fragment.loadSubjectIds(json);
	}

}
