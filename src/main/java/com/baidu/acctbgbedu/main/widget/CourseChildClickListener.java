/*
 * Handles a tap on a course row in the fragment's grouped course list. It checks the group and
 * child positions against the fragment's lists, closes the picker, and stops early when the tapped
 * course is already the current one. Otherwise it posts a course update, saves the new course to
 * the cache and the course manager, copies its fields into the fragment, refreshes the UI, starts
 * loading the course's info, and records a click event. Every path returns true, so the list
 * treats each click as handled.
 */
package com.baidu.acctbgbedu.main.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.baidu.acctbgbedu.main.bean.BgbCourseManager;
import com.baidu.acctbgbedu.main.info.CourseInfo;
import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.utils.CourseCache;
import com.baidu.acctbgbedu.utils.JsonHelper;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;

import java.util.List;

class CourseChildClickListener implements ExpandableListView.OnChildClickListener {
	final CourseListFragment fragment;

	CourseChildClickListener(CourseListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		if (fragment.courseList == null || fragment.courseGroups == null
				|| groupPosition >= fragment.courseList.size()) {
			return true;
		}
		// selectedGroup is recorded before the child index is checked, so it changes even when the
		// child turns out to be out of range.
		fragment.selectedGroup = groupPosition;
		List<CourseInfo> groupInfo = fragment.courseGroups.get(groupPosition);
		if (groupInfo == null || childPosition >= groupInfo.size()) {
			return true;
		}
		CourseInfo info = groupInfo.get(childPosition);
		fragment.toggleSubjectPopup();

		// The comparison ignores case. An empty current course id always goes on to the switch.
		if (!TextUtils.isEmpty(fragment.courseId)
				&& fragment.courseId.equalsIgnoreCase(info.id)) {
			// not changed
			return true;
		}

		fragment.postCourseUpdate();

		// cur course info
		fragment.currentCourse = info;
		CourseCache.setCourse(info);
		BgbCourseManager.saveCurrentCourseInfo(JsonHelper.buildCourseJson(
				info.domainId, info.domainName, info.id,
				info.name, info.img, info.url,
				info.sum, info.specialType, info.parentId, info.extra));

		BgbCourseManager.saveCurrentCourseId(info.id);
		// courseIndex holds the course's sum as text, so a sum of 12 becomes "12".
		fragment.courseIndex = String.valueOf(info.sum);
		fragment.subjectId = info.domainId;
		fragment.subjectName = info.domainName;
		fragment.courseName = info.name;
		fragment.learnMode = info.specialType;
		fragment.courseId = info.id;
		// UI
		fragment.postUiRefresh();

		// learn task
		fragment.loadCourseInfoAsync();

		// stats
		StatTracker.trackEventWithLabel(
				"CourseClick", fragment.courseId
						+ "");
		StatisticsService.getInstance().sendEvent(
				"courseclick",
				"act_id",
				6050,
				"courseid", fragment.courseId);
		return true;
	}

}
