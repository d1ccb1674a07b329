package com.baidu.acctbgbedu.videodownload.manager.main;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;

/**
 * Lists activity.currentItems. Rows with getDuration() 0 are section headers. Other rows are
 * knowledge points with a size, a rate label and a play icon.
 */
class ChapterListAdapter extends BaseAdapter {

    final CacheClassActivity activity;

    ChapterListAdapter(CacheClassActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return activity.currentItems != null ? activity.currentItems.size() : 0;
    }

    @Override
    public Object getItem(int paramInt) {
        // Out-of-range positions fall back to the last item. With an empty list this still throws.
        if (paramInt >= activity.currentItems.size()) {
            paramInt = activity.currentItems.size() - 1;
        }
        return activity.currentItems.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt) {
        return paramInt;
    }

    @Override
    public int getViewTypeCount() {
        // Two layouts are used: the section header and the knowledge point.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        if (activity.currentItems != null) {
            if (position >= activity.currentItems.size()) {
                position = activity.currentItems.size() - 1;
            }
            // getDuration() is used directly as the view type, so it must be 0 or 1 to stay below
            // getViewTypeCount().
            type = activity.currentItems.get(position).getDuration();
        }
        return type;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
        if (paramInt >= activity.currentItems.size()) {
            paramInt = activity.currentItems.size() - 1;
        }
        View localView1 = null;
        CacheItemHolder holder1 = null;
        CacheVideoInfo videoinfo = activity.currentItems.get(paramInt);
        int level = 0;

        if (paramView == null) {
            if (getItemViewType(paramInt) == 0) {
                TextHolder holder = new TextHolder(this);
                View itemView = activity.layoutInflater.inflate(R.layout.course_detail_list_item_section, null);
                holder.label = (TextView) itemView.findViewById(R.id.cdlis_section_text);
                holder.label.setText(videoinfo.getFileName());
                itemView.setTag(holder);
                paramView = itemView;
            } else {
                holder1 = new CacheItemHolder(this);
                localView1 = activity.layoutInflater.inflate(R.layout.course_detail_list_item_point, null);
                holder1.container = (LinearLayout) localView1.findViewById(R.id.itemview);
                holder1.speedView = (TextView) localView1.findViewById(R.id.back);
                holder1.titleView = (TextView) localView1.findViewById(R.id.cdlip_name);
                holder1.progressView = (TextView) localView1.findViewById(R.id.cdlip_rate);
                holder1.sizeView = (TextView) localView1.findViewById(R.id.cdlip_size);
                holder1.iconView = (ImageView) localView1.findViewById(R.id.cdlip_image);
                holder1.statusIcon = (ImageView) localView1.findViewById(R.id.play_cdlip_image);
                // Non-zero progress, as on image packs, hides the play icon.
                if (videoinfo.getProgress() != 0) {
                    holder1.statusIcon.setVisibility(View.INVISIBLE);
                } else {
                    holder1.statusIcon.setVisibility(View.VISIBLE);
                }

                holder1.titleView.setText(videoinfo.getSubtitle());
                if (!TextUtils.isEmpty(videoinfo.getToken())) {
                    // Token "3" gives level 2, and "0" or less clamps to 0. A non-numeric token,
                    // or one above the length of rateLabels, throws.
                    level = Integer.valueOf(videoinfo.getToken()) - 1;
                    if (level < 0) {
                        level = 0;
                    }
                }

                holder1.progressView.setText(CacheClassActivity.rateLabels[level]);
                holder1.progressView.setTextColor(CacheClassActivity.rateColors[level]);

                holder1.sizeView.setText(StorageUtils.formatSize(videoinfo.getStatus()));
                localView1.setTag(holder1);
                paramView = localView1;
            }
        } else if (getItemViewType(paramInt) == 0) {
            // A recycled view of the other kind is replaced by a newly inflated one.
            if (paramView.getTag() instanceof TextHolder) {
                TextHolder label = (TextHolder) paramView.getTag();
                label.label.setText(videoinfo.getFileName());
            } else {
                TextHolder holder = new TextHolder(this);
                View view = activity.layoutInflater.inflate(R.layout.course_detail_list_item_section, null);
                holder.label =(TextView) view.findViewById(R.id.cdlis_section_text);
                holder.label.setText(videoinfo.getFileName());
                view.setTag(holder);
                paramView = view;
            }

        } else if (paramView.getTag() instanceof CacheItemHolder) {
            holder1 = (CacheItemHolder) paramView.getTag();

            holder1.titleView.setText(videoinfo.getSubtitle());

            if (videoinfo.getProgress() != 0) {
                holder1.statusIcon.setVisibility(View.INVISIBLE);
            } else {
                holder1.statusIcon.setVisibility(View.VISIBLE);
            }

            if (!TextUtils.isEmpty(videoinfo.getToken())) {
                level = Integer.valueOf(videoinfo.getToken()) - 1;
                if (level < 0) {
                    level = 0;
                }
            }
            holder1.progressView.setText(CacheClassActivity.rateLabels[level]);
            holder1.progressView.setTextColor(CacheClassActivity.rateColors[level]);
            holder1.sizeView.setText(StorageUtils.formatSize(videoinfo.getStatus()));
        } else {
            holder1 = new CacheItemHolder(this);
            localView1 = activity.layoutInflater.inflate(R.layout.course_detail_list_item_point, null);
            holder1.container = (LinearLayout) localView1.findViewById(R.id.itemview);
            holder1.speedView = (TextView) localView1.findViewById(R.id.back);
            holder1.titleView = (TextView) localView1.findViewById(R.id.cdlip_name);
            holder1.progressView = (TextView) localView1.findViewById(R.id.cdlip_rate);
            holder1.sizeView = (TextView) localView1.findViewById(R.id.cdlip_size);
            holder1.iconView = (ImageView) localView1.findViewById(R.id.cdlip_image);
            holder1.statusIcon = (ImageView) localView1.findViewById(R.id.play_cdlip_image);
            if (videoinfo.getProgress() != 0) {
                holder1.statusIcon.setVisibility(View.INVISIBLE);
            } else {
                holder1.statusIcon.setVisibility(View.VISIBLE);
            }
            holder1.titleView.setText(videoinfo.getSubtitle());
            if (!TextUtils.isEmpty(videoinfo.getToken())) {
                level = Integer.valueOf(videoinfo.getToken()) - 1;
                if (level < 0) {
                    level = 0;
                }
            }
            holder1.progressView.setText(CacheClassActivity.rateLabels[level]);
            holder1.progressView.setTextColor(CacheClassActivity.rateColors[level]);
            holder1.sizeView.setText(StorageUtils.formatSize(videoinfo.getStatus()));
            localView1.setTag(holder1);
            paramView = localView1;
        }
        // Only point rows get listeners. They are set on every bind so they carry this row's item
        // and position, not those of the recycled view's earlier row.
        if (holder1 != null) {
            //父布局点击事件
            holder1.container.setOnClickListener(new ItemIdClickListener(this, videoinfo));
            //父布局长按点击事件
            holder1.container.setOnLongClickListener(new ItemLongClickListener(this, paramInt));
            //图片点击事件
            holder1.iconView.setOnClickListener(new ChapterVideoPlayClickListener(this, videoinfo));
        }

        return paramView;
    }
}
