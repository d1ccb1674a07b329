/*
 * Handles taps on the knowledge list. It records a scroll position to restore after reloading and,
 * for section rows only, highlights the row and loads that section's content.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.baidu.acctbgbedu.main.info.KnowledgeItem;

final class CourseItemClickListener implements OnItemClickListener {
    final SecondPageActivity activity;

    CourseItemClickListener(SecondPageActivity secondPageActivity) {
        activity = secondPageActivity;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (view != null) {
            KnowledgeItem item = activity.knowledgeItems.get(i);
            activity.scrollIndex = activity.knowledgeList.getFirstVisiblePosition();
            // Stores one row past the first visible one unless the tapped row is itself first
            // visible or the list has too few rows left; e.g. first visible 4, tapped 6, 20 items
            // gives 5.
            if (activity.scrollIndex != i && activity.scrollIndex + 2 < activity.knowledgeItems.size()) {
                activity.scrollIndex++;
            }
            // LoadCourseListTask gives section rows type "1" and group header rows "0", so taps on
            // headers only update the scroll position.
            if (item.type.equalsIgnoreCase("1")) {
                activity.highlightItem(view, i);
                activity.loadKnowledge(2, item.id);
            }
        }
    }
}
