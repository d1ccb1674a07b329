/*
 * Handles taps on the domain list by refilling the right-hand course adapter from the tapped
 * domain.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.view.View;
import android.widget.AdapterView;

class ShowDomainCoursesListener implements AdapterView.OnItemClickListener {
    final ManagerCoureseActivity activity;

    ShowDomainCoursesListener(ManagerCoureseActivity activity) {
    	this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Skips a null list or a position past its end. A closed domain passes null, which the
		// course adapter shows as zero rows.
		if (activity.domains != null && activity.domains.size() > position) {
			// When flag is false, the tapped domain's id is looked up with getCoursesByDomain and
			// the result replaces the adapter's courses.
			if (!activity.domains.get(position).flag) {
				activity.rightAdapter.setCourses(activity.getCoursesByDomain(activity.domains.get(position).id));
			}else {
				activity.rightAdapter.setCourses(null);
			}
		}
	}
}
