/*
 * Feeds the entries of the current chapter (activity.currentItems) into a list as two kinds of
 * row. Section header rows show the file name. Point rows show a subtitle, a rate label and its
 * colour, a formatted size and a status icon. The row kind is the entry's getDuration value, so
 * the list reuses header views only for headers and point views only for points. Each time a point
 * row is bound it gets new click, long-click and icon-click listeners tied to its entry and
 * position. The activity supplies the inflater and the shared label and colour tables.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;

class ChapterListAdapter extends BaseAdapter {

    /**
     * The owning screen. Its currentItems list is read again on every call, so the rows always
     * follow whatever list it holds at that moment.
     */
    final CacheClassActivity activity;

    ChapterListAdapter(CacheClassActivity cacheClassActivity) {
        activity = cacheClassActivity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return activity.currentItems != null ? activity.currentItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end are clamped to the last index. For example, position 7 with five
        // entries reads entry 4. getItemViewType and getView apply the same clamp.
        if (position >= activity.currentItems.size()) {
            position = activity.currentItems.size() - 1;
        }
        return activity.currentItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView expects every value returned by getItemViewType to lie between 0 and this count
        // minus one.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (activity.currentItems != null) {
            if (position >= activity.currentItems.size()) {
                position = activity.currentItems.size() - 1;
            }
            // The entry's getDuration value is used directly as the view type. getView treats 0 as
            // a header row and any other value as a point row.
            type = activity.currentItems.get(position).getDuration();
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position >= activity.currentItems.size()) {
            position = activity.currentItems.size() - 1;
        }
        // pointHolder stays null for header rows, and that is what decides at the end whether
        // listeners are attached.
        View pointView = null;
        CacheItemHolder pointHolder = null;
        CacheVideoInfo videoinfo = activity.currentItems.get(position);
        int level = 0;

        // With no view to reuse, a new row is inflated for the entry's type. Its holder is stored
        // as the view tag so later binds can find the child views without searching again.
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                TextHolder holder = new TextHolder(this);
                View itemView = activity.layoutInflater.inflate(R.layout.course_detail_list_item_section, null);
                holder.label = (TextView) itemView.findViewById(R.id.cdlis_section_text);
                holder.label.setText(videoinfo.getFileName());
                itemView.setTag(holder);
                convertView = itemView;
            } else {
                pointHolder = new CacheItemHolder(this);
                pointView = activity.layoutInflater.inflate(R.layout.course_detail_list_item_point, null);
                pointHolder.container = (LinearLayout) pointView.findViewById(R.id.itemview);
                pointHolder.speedView = (TextView) pointView.findViewById(R.id.back);
                pointHolder.titleView = (TextView) pointView.findViewById(R.id.cdlip_name);
                pointHolder.progressView = (TextView) pointView.findViewById(R.id.cdlip_rate);
                pointHolder.sizeView = (TextView) pointView.findViewById(R.id.cdlip_size);
                pointHolder.iconView = (ImageView) pointView.findViewById(R.id.cdlip_image);
                pointHolder.statusIcon = (ImageView) pointView.findViewById(R.id.play_cdlip_image);
                // A non-zero progress hides the status icon. The loader and the receiver set
                // progress to 1 for the entries they treat as pictures.
                if (videoinfo.getProgress() != 0) {
                    pointHolder.statusIcon.setVisibility(View.INVISIBLE);
                } else {
                    pointHolder.statusIcon.setVisibility(View.VISIBLE);
                }

                pointHolder.titleView.setText(videoinfo.getSubtitle());
                // The token minus one indexes the activity's label and colour arrays. Token "3"
                // gives index 2, token "0" gives -1, which is raised to 0, and an empty token
                // leaves index 0.
                if (!TextUtils.isEmpty(videoinfo.getToken())) {
                    level = Integer.valueOf(videoinfo.getToken()) - 1;
                    if (level < 0) {
                        level = 0;
                    }
                }

                pointHolder.progressView.setText(CacheClassActivity.rateLabels[level]);
                pointHolder.progressView.setTextColor(CacheClassActivity.rateColors[level]);

                // The size text comes from the status field, which the loader and the receiver
                // fill with the download's total size.
                pointHolder.sizeView.setText(StorageUtils.formatSize(videoinfo.getStatus()));
                pointView.setTag(pointHolder);
                convertView = pointView;
            }
        } else if (getItemViewType(position) == 0) {
            // A reused view of the other kind carries a point holder, so a new header view is
            // inflated rather than casting its tag.
            if (convertView.getTag() instanceof TextHolder) {
                TextHolder holder = (TextHolder) convertView.getTag();
                holder.label.setText(videoinfo.getFileName());
            } else {
                TextHolder holder = new TextHolder(this);
                View view = activity.layoutInflater.inflate(R.layout.course_detail_list_item_section, null);
                holder.label =(TextView) view.findViewById(R.id.cdlis_section_text);
                holder.label.setText(videoinfo.getFileName());
                view.setTag(holder);
                convertView = view;
            }

        } else if (convertView.getTag() instanceof CacheItemHolder) {
            // A reused point row is rebound in place. Title, icon visibility, rate and size are
            // all reset because the view last showed a different entry.
            pointHolder = (CacheItemHolder) convertView.getTag();

            pointHolder.titleView.setText(videoinfo.getSubtitle());

            if (videoinfo.getProgress() != 0) {
                pointHolder.statusIcon.setVisibility(View.INVISIBLE);
            } else {
                pointHolder.statusIcon.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(videoinfo.getToken())) {
                level = Integer.valueOf(videoinfo.getToken()) - 1;
                if (level < 0) {
                    level = 0;
                }
            }
            pointHolder.progressView.setText(CacheClassActivity.rateLabels[level]);
            pointHolder.progressView.setTextColor(CacheClassActivity.rateColors[level]);
            pointHolder.sizeView.setText(StorageUtils.formatSize(videoinfo.getStatus()));
        } else {
            // The reused view's tag is not a point holder, so a new point row is built exactly as
            // in the first branch.
            pointHolder = new CacheItemHolder(this);
            pointView = activity.layoutInflater.inflate(R.layout.course_detail_list_item_point, null);
            pointHolder.container = (LinearLayout) pointView.findViewById(R.id.itemview);
            pointHolder.speedView = (TextView) pointView.findViewById(R.id.back);
            pointHolder.titleView = (TextView) pointView.findViewById(R.id.cdlip_name);
            pointHolder.progressView = (TextView) pointView.findViewById(R.id.cdlip_rate);
            pointHolder.sizeView = (TextView) pointView.findViewById(R.id.cdlip_size);
            pointHolder.iconView = (ImageView) pointView.findViewById(R.id.cdlip_image);
            pointHolder.statusIcon = (ImageView) pointView.findViewById(R.id.play_cdlip_image);
            if (videoinfo.getProgress() != 0) {
                pointHolder.statusIcon.setVisibility(View.INVISIBLE);
            } else {
                pointHolder.statusIcon.setVisibility(View.VISIBLE);
            }
            pointHolder.titleView.setText(videoinfo.getSubtitle());
            if (!TextUtils.isEmpty(videoinfo.getToken())) {
                level = Integer.valueOf(videoinfo.getToken()) - 1;
                if (level < 0) {
                    level = 0;
                }
            }
            pointHolder.progressView.setText(CacheClassActivity.rateLabels[level]);
            pointHolder.progressView.setTextColor(CacheClassActivity.rateColors[level]);
            pointHolder.sizeView.setText(StorageUtils.formatSize(videoinfo.getStatus()));
            pointView.setTag(pointHolder);
            convertView = pointView;
        }
        // Only point rows get listeners, and they are replaced on every bind because they capture
        // this call's entry and position. Keeping the old ones would act on whichever entry the
        // row showed before.
        if (pointHolder != null) {
            //父布局点击事件
            pointHolder.container.setOnClickListener(new ItemIdClickListener(this, videoinfo));
            //父布局长按点击事件
            pointHolder.container.setOnLongClickListener(new ItemLongClickListener(this, position));
            //图片点击事件
            pointHolder.iconView.setOnClickListener(new ChapterVideoPlayClickListener(this, videoinfo));
        }

        return convertView;
    }
}
