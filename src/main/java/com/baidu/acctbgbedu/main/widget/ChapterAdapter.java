/*
 * Supplies the chapter rows of the course list fragment, reading straight from the fragment's
 * chapterList, so count, items and views always follow that list's current contents. Each row is
 * inflated once and then reused through a ChapterViewHolder stored as the view's tag. Binding
 * fills the title, a "/sum" label, the progress text, a circular bar whose value the fragment
 * computes, a background the fragment picks per position, and a corner icon chosen from the
 * fragment's learn mode. Every exam icon carries its chapter id as a tag and shares one listener
 * that loads that chapter's course.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.info.ChapterInfo;
import com.baidu.acctbgbedu.ui.widget.CircleProgressBar;
import com.baidu.acctbgbedu.utils.AppHelper;

class ChapterAdapter extends BaseAdapter {
	final CourseListFragment owner;

	private LayoutInflater inflater = AppHelper.getLayoutInflater();
	/**
	 * One listener serves every row and tells rows apart only by the tag set in getView.
	 */
	private View.OnClickListener clickListener = new ChapterExamClickListener(this);

	public ChapterAdapter(CourseListFragment fragment) {
		super();
		this.owner = fragment;
	}

	@Override
	public int getCount() {
		return owner.chapterList.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.chapterList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay attached to a chapter when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChapterViewHolder viewHolder = null;

		// A stale position left after the list shrank gets an empty placeholder view instead of
		// throwing.
		if (position < 0 || position >= owner.chapterList.size()) {
			return new View(owner.getActivity());
		}

		if (null == convertView) {
			// Inflated with a null parent, so the layout params of the item layout's root are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.mainpage_chapter_item, null);

			viewHolder = new ChapterViewHolder(this);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.chapternameview);
			viewHolder.totalCountView = (TextView) convertView
					.findViewById(R.id.totalcountview);
			viewHolder.curProgressView = (TextView) convertView
					.findViewById(R.id.curprogressview);
			viewHolder.progressBar = (CircleProgressBar) convertView
					.findViewById(R.id.progressbar);
			viewHolder.examView = (ImageView) convertView
					.findViewById(R.id.chapterexamview);
			viewHolder.specialIconView = (ImageView) convertView
					.findViewById(R.id.mci_special_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ChapterViewHolder) convertView.getTag();
		}

		if (position < owner.chapterList.size()) {
			ChapterInfo chapter = owner.chapterList.get(position);

			viewHolder.titleView.setText(chapter.name);
			// Shown after the progress text, so progress "3" with sum 10 reads as "3" and "/10".
			viewHolder.totalCountView.setText("/" + chapter.sum);
			viewHolder.curProgressView.setText(chapter.progress);

			// The bar's fill is derived by the fragment from the same progress and sum that are
			// shown as text.
			int progress = owner.percent(chapter.progress,
					chapter.sum);
			viewHolder.progressBar.setProgress(progress);

			owner.setChapterBackground(convertView, position);

			// ChapterExamClickListener casts this tag back to String, so it must stay a String id.
			viewHolder.examView.setTag(chapter.id);
			viewHolder.examView.setOnClickListener(clickListener);

			// A recycled row may still show an icon from an earlier chapter, so every branch sets
			// visibility explicitly.
			switch (owner.learnMode) {
			case NORMAL:
				viewHolder.specialIconView.setVisibility(View.GONE);
				break;
			case HIGH_LEVEL:
				viewHolder.specialIconView.setVisibility(View.VISIBLE);
				viewHolder.specialIconView
						.setImageResource(R.drawable.ic_corner_high_level);
				break;
			case VIP:
				viewHolder.specialIconView.setVisibility(View.VISIBLE);
				viewHolder.specialIconView
						.setImageResource(R.drawable.ic_corner_vip);
				break;
			default:
				viewHolder.specialIconView.setVisibility(View.GONE);
				break;
			}
		}

		return convertView;
	}

}
