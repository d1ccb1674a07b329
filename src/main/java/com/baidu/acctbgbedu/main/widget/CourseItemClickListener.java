/*
 * Opens the chapter page for a tapped row of the course list, passing the chapter plus the
 * fragment's course, subject and learning mode as intent extras, and records the tap with both
 * statistics services.
 */
package com.baidu.acctbgbedu.main.widget;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.main.info.ChapterInfo;
import com.baidu.acctbgbedu.main.ui.SecondPageActivity;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;

/**
 * Course List Item Click.
 */
class CourseItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The fragment.
     */
    private final CourseListFragment fragment;

    CourseItemClickListener(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row at position 0 is the check-in row rather than a chapter, so positions shift down
        // by one: position 3 maps to chapter index 2, and position 0 becomes -1, which is only
        // tracked as a check-in click.
        int itemIndex = position - 1;
        if (-1 == itemIndex) {
            StatTracker.trackEvent("ClickCheckIn");
            StatisticsService.getInstance().sendEvent("checkin","act_id", 6061);
        }
        // The bounds and null checks mean a position past the end of the chapter list, or a
        // missing list, does nothing.
        if (itemIndex >= 0 &&  fragment.chapterList != null
                && itemIndex < fragment.chapterList.size()) {
            ChapterInfo info = fragment.chapterList.get(itemIndex);
            // The first visible row is saved so that UpdateProgressRunnable can scroll the list
            // back to it with setSelection later.
            fragment.loadCount = fragment.courseListView.getFirstVisiblePosition();
            if (fragment.getActivity() != null) {
                Intent intent = new Intent(fragment.getActivity(), SecondPageActivity.class);
                intent.putExtra("id", info.id);
                intent.putExtra("name", info.name);
                intent.putExtra("courseId", fragment.courseId);
                intent.putExtra("courseName", fragment.courseName);
                intent.putExtra("domainname", fragment.subjectName);
                intent.putExtra("domainid", fragment.subjectId);
                intent.putExtra("params_special_type", fragment.learnMode.getValue());
                fragment.startActivity(intent);
                StatTracker.trackEventWithLabel("MainChapterClick", info.id);
                StatisticsService.getInstance().sendEvent("clickaction","act_id", 6045,
                        "sourceid", info.id);
            }
        }
    }
}
