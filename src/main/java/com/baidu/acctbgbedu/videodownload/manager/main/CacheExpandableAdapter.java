/*
 * Feeds an expandable list from the fragment's grouped cache records. Group rows come from
 * fragment.getItem, and each group's children are the underscore-joined record strings stored
 * under that group's key in groupMap. A child row splits its record to show the name, size and
 * efficiency text. It also wires delete, knowledge-page and play listeners that reach back to the
 * fragment through this adapter. Views are inflated fresh on every call rather than reused from
 * convertView, and positions double as group and child ids.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.commonx.reader.util.DisplayUtil;

import java.util.ArrayList;

class CacheExpandableAdapter extends BaseExpandableListAdapter {

    final CacheFragment fragment;

    CacheExpandableAdapter(CacheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getGroup(int gPos) {
        return fragment.getItem(gPos);
    }

    @Override
    public Object getChild(int gPos, int cPos) {
        // The text of getItem(gPos) must be a key of groupMap. The child value is the second
        // underscore field of the record, so "7_intro_math_高&90_12.5" yields "intro".
        String key = fragment.getItem(gPos).toString();
        ArrayList<String> items = fragment.groupMap.get(key);
        String cacheRecord = items.get(cPos);
        return cacheRecord.split("_")[1];
    }

    @Override
    public long getChildId(int gPos, int cPos) {
        return cPos;
    }

    @Override
    public View getChildView(int gPos, final int cPos, boolean isExpanded,
            View convertView, ViewGroup parent) {
        View sItemview = LayoutInflater.from(fragment.activity)
                .inflate(R.layout.childrenlayout, null);
        final RelativeLayout layout = (RelativeLayout) sItemview.findViewById(R.id.listitemview);
        layout.setBackgroundResource(R.drawable.child_list_stroke_selector);
        TextView textView = (TextView) sItemview.findViewById(R.id.contentview);
        TextView videoSize = (TextView) sItemview.findViewById(R.id.videosize);
        LinearLayout videoName = (LinearLayout) sItemview
                .findViewById(R.id.videonameview);
        RelativeLayout videoImage = (RelativeLayout) sItemview
                .findViewById(R.id.videoshowimageview);
        String key = fragment.getItem(gPos).toString();
        ArrayList<String> items = fragment.groupMap.get(key);
        // The child count is kept so the padding logic below can tell the first, last and middle
        // rows apart.
        int length = items.size();
        String cacheRecord = items.get(cPos);
        String cachePath = "";
        String size = "";
        String knowledgeUrl = "";
        String efficent = "";
        // 记录格式: id_视频名_分组_效率_大小
        String[] array = cacheRecord.split("_");
        // A record with fewer than five fields leaves these strings empty, so the row shows a
        // blank name and size and takes the default efficiency below.
        if (array.length > 4) {
            cachePath = array[1];
            size = "视频大小: " + array[4] + "M";
            // The knowledge URL is the record without its trailing size field. For
            // "7_intro_math_高&90_12.5" it is "7_intro_math_高&90", and the load tasks look up
            // exactly this string as a database name.
            knowledgeUrl = array[0] + "_" + array[1] + "_" + array[2] + "_" + array[3];
            efficent = array[3];
        }
        textView.setText(cachePath);
        videoSize.setText(size);

        ImageView iView = (ImageView) sItemview
                .findViewById(R.id.deletebutton);
        // The delete listener gets the full record, including its size field, together with the
        // group key.
        iView.setOnClickListener(new DeleteClickListener(this,cacheRecord,key));

        videoName.setOnClickListener(new KnowledgeClickListener(this,layout,knowledgeUrl));
        videoImage.setOnClickListener(new PlayClickListener(this,knowledgeUrl,cachePath));

        TextView efficentTitle = (TextView) sItemview.findViewById(R.id.efficentviewcontent);
        TextView value = (TextView) sItemview.findViewById(R.id.efficentvalue);
        // The efficiency field is split on '&', so "高&90" gives the title 高 and the score 90. Any
        // result other than exactly two parts falls back to 高 and -1.
        String[] efficentValues = efficent.split("&");
        String leveStr  = "高";
        String leveValue = "-1";
        if (efficentValues.length == 2) {
            leveStr = efficentValues[0];
            leveValue = efficentValues[1];
        }
        efficentTitle.setText(leveStr);
        value.setText("分值" + leveValue + "分");

        // The side padding is 16dp. A first child among several gets half the bottom padding, a
        // lone child gets full padding all round, the last child gets half the top padding, and
        // middle children get half at top and bottom. Two adjacent rows therefore meet with one
        // full pad between them.
        int pad = DisplayUtil.dipToPx(
                fragment.getActivity().getApplicationContext(), 16.0f);
        if (cPos == 0) {
            if (length > 1) {
                sItemview.setPadding(pad, pad, pad, pad/2);
            }else{
                sItemview.setPadding(pad, pad, pad, pad);
            }

        } else if(length > 0 && cPos == length - 1){
            sItemview.setPadding(pad, pad/2, pad, pad);
        }else{
            sItemview.setPadding(pad, pad/2, pad, pad/2);
        }
        return sItemview;
    }

    @Override
    public int getChildrenCount(int gPos) {
        String key = fragment.getItem(gPos).toString();
        return fragment.groupMap.get(key).size();
    }

    @Override
    public long getGroupId(int gPos) {
        return gPos;
    }

    @Override
    public View getGroupView(int gPos, boolean isExpanded, View convertView,
            ViewGroup parent) {
        View rlView = LayoutInflater.from(fragment.activity)
                .inflate(R.layout.group_list_layout, null);
        final TextView textView = (TextView) rlView.findViewById(R.id.group_textview);
        final ImageView imageView = (ImageView) rlView.findViewById(R.id.left_expand_image);
        // The arrow drawable follows the expansion state passed in, so it flips each time the
        // group is redrawn.
        if(isExpanded){
            imageView.setBackgroundResource(R.drawable.list_drop_up);
        }else{
            imageView.setBackgroundResource(R.drawable.list_drop_down);
        }
        textView.setText(getGroup(gPos).toString());
        return rlView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

    @Override
    public int getGroupCount() {
        // The group count comes from groupMap while the group rows come from getItem, so both must
        // hold the same groups in the same number.
        return fragment.groupMap.size();
    }

}
