/*
 * Feeds an expandable list from the owning CourseListFragment. Group rows come from
 * popup.courseList, and each group's children come from the list at the same index in
 * popup.courseGroups, so the two lists must stay index-aligned. A group row shows its domain name
 * only when the previous row has a different domainId, and it picks its arrow and divider from the
 * neighbouring rows. A child row shows a course with its level icon and progress. Rendering the
 * child whose id equals the cached current course id also writes its group index into
 * popup.selectedGroup.
 */
package com.baidu.acctbgbedu.main.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.display.LevelIconBinder;
import com.baidu.acctbgbedu.main.info.CourseInfo;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.CourseCache;

import java.util.List;

class CourseListAdapter extends BaseExpandableListAdapter {

    /**
     * Colours are read once, when the adapter is built. groupTextColor is used for expanded groups
     * and for collapsed groups that are not the cached parent.
     */
    private final int groupTextColor = AppHelper.getColor(R.color.more_course_text_group);

    private final int uncurrentTextColor = AppHelper.getColor(R.color.more_course_text_uncurrent);
    private final int currentTextColor = AppHelper.getColor(R.color.more_course_text_iscurrent);
    /**
     * Collapsed groups whose id equals the cached parent id reuse the current-course colour, so
     * the parent of the current course is coloured like the course itself.
     */
    private final int highlightTextColor = currentTextColor;

    private LayoutInflater inflater;

    final  CourseListFragment popup;

    public CourseListAdapter(CourseListFragment popup){
        inflater = AppHelper.getLayoutInflater();
        this.popup = popup;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null instead of indexing when the fragment has no groups or the group entry is
        // null; childPosition itself is not range-checked.
        if (popup.courseGroups == null || popup.courseGroups.get(groupPosition) == null) {
            return null;
        }
        return popup.courseGroups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // Out-of-range positions return convertView as it came, which may be null, without binding
        // any data.
        if (groupPosition >= popup.courseList.size() || popup.courseGroups.get(groupPosition) == null
                || childPosition >= popup.courseGroups.get(groupPosition).size()) {
            return convertView;
        }

        ViewHolder holder;

        // A row is inflated only when there is no recycled view. Recycled rows are expected to
        // carry their ViewHolder as the tag, so every newly inflated row is tagged below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.course_child_item_popupwindow, null);

            holder = new ViewHolder(this);

            holder.specialIconView = (ImageView) convertView.findViewById(R.id.ccip_special_icon);

            holder.courseNameView = (TextView) convertView.findViewById(R.id.ccip_coursenameview);
            holder.progressNameView = (TextView) convertView.findViewById(R.id.ccip_progressnameview);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseInfo course = popup.courseGroups.get(groupPosition).get(childPosition);

        LevelIconBinder.bindLevelIcon(holder.specialIconView, course.specialType);

        holder.courseNameView.setText(course.name);
        holder.progressNameView.setText(course.progress);

        // An empty id never matches, so a course without an id is never shown as current. A match
        // also records this group as popup.selectedGroup.
        if (!TextUtils.isEmpty(course.id) && course.id.equals(CourseCache.getCourseId())) {
            popup.selectedGroup = groupPosition;
            holder.courseNameView.setTextColor(currentTextColor);
        } else {
            holder.courseNameView.setTextColor(uncurrentTextColor);
        }

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A missing child list gives zero children, so the group still shows but expands to
        // nothing.
        if (popup.courseGroups == null || popup.courseGroups.get(groupPosition) == null) {
            return 0;
        }

        return popup.courseGroups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return popup.courseList == null ? null : popup.courseList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The group count follows courseList, not courseGroups.
        return popup.courseList == null ? 0 : popup.courseList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (groupPosition >= popup.courseList.size()) {
            return convertView;
        }

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder(this);

            convertView = inflater.inflate(R.layout.course_group_item_popupwindow, null);

            holder.domainView = (TextView) convertView.findViewById(R.id.cgip_domainview);
            holder.courseNameView = (TextView) convertView.findViewById(R.id.cgip_coursenameview);

            holder.arrowView = (ImageView) convertView.findViewById(R.id.cgip_arrow);

            holder.topDeliverView = convertView.findViewById(R.id.cgip_topdiliverview);
            holder.bottomDeliverView = convertView.findViewById(R.id.cgip_pertdiliverview);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CourseInfo info = popup.courseList.get(groupPosition);
        // Visibility is reset first because a recycled row may have been made INVISIBLE while it
        // showed an earlier position.
        holder.domainView.setVisibility(View.VISIBLE);

        // These defaults are the result for row 0: the domain is shown and the bottom divider is
        // visible.
        boolean needTobottom = false;
        boolean showDomain = true;

        holder.domainView.setText(info.domainName);
        holder.courseNameView.setText(info.name);

        if (isExpanded) {
            holder.arrowView.setImageResource(R.drawable.mine_down_arrow);
            holder.courseNameView.setTextColor(groupTextColor);
        } else {
            holder.arrowView.setImageResource(R.drawable.mine_right_arrow);
            if (!TextUtils.isEmpty(info.id) && info.id.equals(CourseCache.getParentId())) {
                holder.courseNameView.setTextColor(highlightTextColor);
            } else {
                holder.courseNameView.setTextColor(groupTextColor);
            }
        }

        // Example with domainIds A, A, B. Row 0 keeps the defaults. Row 1 has previous A, so its
        // domain is hidden; its next row is B, so needTobottom is true and the top divider shows
        // instead. Row 2 is the last row; its previous A differs from B, so its domain shows along
        // with the bottom divider. A one-row list only ever takes the first branch.
        if (groupPosition == 0) {
        	needTobottom = false;
        } else if(groupPosition > 0 && groupPosition < popup.courseList.size() - 1) {
        	String curDomain = popup.courseList.get(groupPosition).domainId;
        	String nextDomain = popup.courseList.get(groupPosition + 1).domainId;
        	String preDomain = popup.courseList.get(groupPosition - 1).domainId;
        	
        	// equalsIgnoreCase is called on the current row's domainId, so that id must be
        	// non-null; the match ignores case.
        	needTobottom = curDomain.equalsIgnoreCase(nextDomain) ? false : true;
        	showDomain = curDomain.equalsIgnoreCase(preDomain) ? false : true;
        } else if (groupPosition == popup.courseList.size() - 1) {
            String curDomain = popup.courseList.get(groupPosition).domainId;
            String preDomain = popup.courseList.get(groupPosition - 1).domainId;
            
            needTobottom = false;
            showDomain = curDomain.equalsIgnoreCase(preDomain) ? false : true;
        }

        if (!showDomain) {
            holder.domainView.setVisibility(View.INVISIBLE);
        }

        if (needTobottom) {
            holder.topDeliverView.setVisibility(View.VISIBLE);
            holder.bottomDeliverView.setVisibility(View.GONE);
        } else {
        	holder.topDeliverView.setVisibility(View.GONE);
        	holder.bottomDeliverView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they shift whenever the lists change; reporting them as
        // unstable matches that.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
