/*
 * Builds the list rows from the activity's knowledgeItems, mixing two row kinds: type "1" items
 * become knowledge rows and every other type becomes a section row. Each kind has its own layout
 * and holder, and getView reuses a recycled view only when its tag holder matches the kind needed.
 * Knowledge rows read download state through activity.getParam from paramMap, which the loader and
 * the broadcast receiver write, and learning state from the item itself. Section rows draw a
 * progress bar and place the current-progress label along it, and row click listeners route back
 * to activity methods.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.course.purchase.PurchasedCourses;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.display.LevelIconBinder;
import com.baidu.acctbgbedu.main.info.KnowledgeItem;
import com.baidu.acctbgbedu.main.info.CourseLevel;
import com.baidu.acctbgbedu.utils.AppHelper;

class SecondPageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	
	final SecondPageActivity activity;

	public SecondPageAdapter(SecondPageActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Count and items read the activity's list live, so the activity must call
		// notifyDataSetChanged after changing it.
		return activity.knowledgeItems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.knowledgeItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * True only for a position past the end of knowledgeItems; since getCount equals the list
	 * size, the list view does not normally ask for such positions.
	 */
	private boolean isMutiType(int position) {
		return position >= activity.knowledgeItems.size();
	}


	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		View view = null;
		boolean isKnowledge = false;
		boolean showStroke = false;
    	// An out-of-range position gets a blank View with no holder tag.
    	if (this.isMutiType(position)){
    		return new View(activity);
    	}
    	KnowledgeItem courseItem = (KnowledgeItem) activity.knowledgeItems.get(position);
    	// The row kind comes from type: "1" is a knowledge row and anything else a section row. A
    	// null type throws NullPointerException.
    	if (courseItem.type.equalsIgnoreCase("1")) {
			isKnowledge = true;
			// A knowledge row shows its bottom stroke when it is the last item or the next item
			// has type "0", closing a run of knowledge rows. For types [0, 1, 1, 0], position 1
			// hides the stroke (next is 1) and position 2 shows it (next is 0).
			if (position == activity.knowledgeItems.size() - 1) {
				showStroke = true;
			} else if (position < activity.knowledgeItems.size() - 1) {
				KnowledgeItem nextCourseItem = activity.knowledgeItems.get(position + 1);
				if (nextCourseItem.type.equalsIgnoreCase("0")) {
					showStroke = true;
				} else {
					showStroke = false;
				}
			}
    	} else {
    		isKnowledge = false;
    		showStroke = false;
    	}
    	// No recycled view: inflate the layout for this kind, look up its child views once and
    	// keep them in a new holder set as the tag.
    	if (contentView == null) {
			if (isKnowledge) {
				view = inflater.inflate(
						R.layout.section_item_knowledge_secondpage, null);
				KnowledgeViewHolder holder = new KnowledgeViewHolder(activity);
				holder.learnIcon = (ImageView) view
						.findViewById(R.id.learnview);
				holder.lockIcon = (ImageView) view
						.findViewById(R.id.lockcon);
				holder.downloadView = (TextView) view
						.findViewById(R.id.downloadview);
				holder.nameView = (TextView) view
						.findViewById(R.id.knowledgenameview);
				holder.rateView = (TextView) view
						.findViewById(R.id.ratevalueview);
				holder.strokeView = view
						.findViewById(R.id.knowldegestrokeview);
				view.setTag(holder);
			} else {
				view = inflater.inflate(R.layout.section_item_secondpage, null);
				SectionViewHolder holder = new SectionViewHolder(activity);
				holder.examIcon = (ImageView) view.findViewById(
						R.id.examview);
				holder.progressBar = (ProgressBar) view
						.findViewById(R.id.progressbar);
				holder.sumView = (TextView) view.findViewById(
						R.id.sumview);
				holder.curProgressView = (TextView) view
						.findViewById(R.id.curprogressview);
				holder.sectionNameView = (TextView) view
						.findViewById(R.id.sectionnameview);
				holder.sectionLayout = (RelativeLayout) view
						.findViewById(R.id.sectionallview);
				holder.progressLayout = (LinearLayout) view
						.findViewById(R.id.sectionprogressview);
				holder.specialIcon = (ImageView) view
						.findViewById(R.id.sis_special_icon);
				view.setTag(holder);
			}
    	}else {
			// Because getViewTypeCount is not overridden, recycled views of either kind can arrive
			// here, so the tag's class decides whether the view fits; a mismatched view is dropped
			// and a fresh row is inflated.
			if (isKnowledge) {
				if (contentView.getTag() instanceof SectionViewHolder) {
					view = inflater.inflate(
							R.layout.section_item_knowledge_secondpage, null);
					KnowledgeViewHolder holder = new KnowledgeViewHolder(activity);
					holder.learnIcon = (ImageView) view
							.findViewById(R.id.learnview);
					holder.lockIcon = (ImageView) view
							.findViewById(R.id.lockcon);
					holder.downloadView = (TextView) view
							.findViewById(R.id.downloadview);
					holder.nameView = (TextView) view
							.findViewById(R.id.knowledgenameview);
					holder.rateView = (TextView) view
							.findViewById(R.id.ratevalueview);
					holder.strokeView = view
							.findViewById(R.id.knowldegestrokeview);
					view.setTag(holder);
				} else {
					view = contentView;
				}
			} else {
				if (contentView.getTag() instanceof KnowledgeViewHolder) {
					view = inflater.inflate(R.layout.section_item_secondpage,
							null);
					SectionViewHolder holder = new SectionViewHolder(activity);
					holder.examIcon = (ImageView) view.findViewById(
							R.id.examview);
					holder.progressBar = (ProgressBar) view
							.findViewById(R.id.progressbar);
					holder.sumView = (TextView) view.findViewById(
							R.id.sumview);
					holder.curProgressView = (TextView) view
							.findViewById(R.id.curprogressview);
					holder.sectionNameView = (TextView) view
							.findViewById(R.id.sectionnameview);
					holder.sectionLayout = (RelativeLayout) view
							.findViewById(R.id.sectionallview);
					holder.progressLayout = (LinearLayout) view
							.findViewById(R.id.sectionprogressview);
					holder.specialIcon = (ImageView) view
							.findViewById(R.id.sis_special_icon);
					view.setTag(holder);
				} else {
					view = contentView;
				}
			}
    	}

		if (isKnowledge) {
			// Every visibility and color below is set on each path, so state left by the row this
			// view showed before is overwritten.
			view.setBackgroundResource(R.drawable.selector_section_type_stroke);
			KnowledgeViewHolder viewHolder = (KnowledgeViewHolder) view
					.getTag();
			viewHolder.nameView.setText(courseItem.name);
			viewHolder.rateView.setText(courseItem.rate);
			if (showStroke) {
				viewHolder.strokeView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.strokeView.setVisibility(View.GONE);
			}
			// Rate color: "高" picks the high color, "中" the mid color, and any other value the low
			// color. A null rate throws.
			if (courseItem.rate.equalsIgnoreCase("高")) {
				viewHolder.rateView.setTextColor(AppHelper.getColor(
						R.color.knowledge_rate_hight_color));
			} else if (courseItem.rate.equalsIgnoreCase("中")) {
				viewHolder.rateView.setTextColor(AppHelper.getColor(
						R.color.knowledge_rate_mid_color));
			} else {
				viewHolder.rateView.setTextColor(AppHelper.getColor(
						R.color.knowledge_rate_low_color));
			}
			
			// Status "8" rows show the lock unless the course is VIP and the user is VIP, or the
			// course is high level and already purchased; the download label is hidden either way.
			if (courseItem.status.equalsIgnoreCase("8")) {
				if ((activity.specialType == CourseLevel.VIP && BgbUserManager.getIsVip())
                		|| (activity.specialType == CourseLevel.HIGH_LEVEL && PurchasedCourses.isPurchased(activity.courseId))) {
                	viewHolder.lockIcon.setVisibility(View.GONE);
                } else {
                	viewHolder.lockIcon.setVisibility(View.VISIBLE);
                }
				viewHolder.downloadView.setVisibility(View.GONE);
			} else {
				// Other rows take their label from the paramMap value for the item id; with no
				// value, both the lock and the label are hidden.
				if (!TextUtils.isEmpty(activity.getParam(courseItem.id))) {
					String value = activity.getParam(courseItem.id);
					// A recycled label may still carry an UpdateClickListener from another row, so
					// it is cleared first. Only the "7" case sets one again, and setting it makes
					// the view clickable again.
					viewHolder.downloadView.setOnClickListener(null);
					viewHolder.downloadView.setClickable(false);
					// The values match the loader's constants: "6" DOWNLOAD_FINISHED, "5"
					// DOWNLOAD_NOSTART, "11" DOWNLOAD_WAITTING, "10" DOWNLOAD_STOP and "7"
					// DOWNLOAD_NEWUPDATE. Any other value hides the label.
					if (value.equalsIgnoreCase("6")) {
						viewHolder.lockIcon.setVisibility(View.GONE);
						viewHolder.downloadView.setVisibility(View.VISIBLE);
						viewHolder.downloadView.setText("已缓存");
					} else if (value.equalsIgnoreCase("5")) {
						viewHolder.lockIcon.setVisibility(View.GONE);
						viewHolder.downloadView.setVisibility(View.VISIBLE);
						viewHolder.downloadView.setText("下载中");
					} else if (value.equalsIgnoreCase("11")) {
						viewHolder.lockIcon.setVisibility(View.GONE);
						viewHolder.downloadView.setVisibility(View.VISIBLE);
						viewHolder.downloadView.setText("等待中");
					} else if (value.equalsIgnoreCase("10")) {
						viewHolder.lockIcon.setVisibility(View.GONE);
						viewHolder.downloadView.setVisibility(View.VISIBLE);
						viewHolder.downloadView.setText("暂停中");
					} else if (value.equalsIgnoreCase("7")) {
						viewHolder.lockIcon.setVisibility(View.GONE);
						viewHolder.downloadView.setVisibility(View.VISIBLE);
						viewHolder.downloadView.setText("更新");
						viewHolder.downloadView.setOnClickListener(new UpdateClickListener(this, courseItem));
					} else {
						viewHolder.lockIcon.setVisibility(View.GONE);
						viewHolder.downloadView.setVisibility(View.GONE);
					}
				} else {
					viewHolder.lockIcon.setVisibility(View.GONE);
					viewHolder.downloadView.setVisibility(View.GONE);
				}
			}

			// learnStatus "3" and "4" pick the learned and learning icons, and any other value
			// shows the not-learned icon.
			if (courseItem.learnStatus.equalsIgnoreCase("3")) {
				viewHolder.learnIcon.setBackgroundResource(
						R.mipmap.learned_status);
			} else if (courseItem.learnStatus.equalsIgnoreCase("4")) {
				viewHolder.learnIcon.setBackgroundResource(
						R.mipmap.learning_status);
			} else {
				viewHolder.learnIcon.setBackgroundResource(
						R.mipmap.no_learn_status);
			}
		} else {
	    	SectionViewHolder viewHolder = (SectionViewHolder) view.getTag();

			// sum keeps the "/total" text so that computeMaxWidth works on the same string the sum
			// label shows.
			String sum = "/" + courseItem.sum;
			viewHolder.sumView.setText("/" + courseItem.sum);
			// The percent is an integer. For example, progress "3" of total "8" gives 37, and with
			// a 720px list width dstW is 266. A total of "0" gives 0, and a
			// non-numeric value throws NumberFormatException.
			int total = Integer.valueOf(courseItem.sum);
			int percent = total == 0 ? 0 : (Integer.valueOf(courseItem.progress) * 100)
					/ total;
			// Until the list has been measured its measured width is 0, which makes dstW 0.
			int totalW = activity.knowledgeList.getMeasuredWidth();
			int dstW = percent * totalW / 100;
			// The activity computes this value from the filled width dstW, the sum label, its text
			// and the full width, and it is applied as the progress label's left margin below.
			int left = activity.computeMaxWidth(dstW, viewHolder.sumView,
					sum, totalW);
			viewHolder.progressBar.setProgress(percent);
			viewHolder.curProgressView.setText(
					courseItem.progress);
			LinearLayout.LayoutParams layoutP = (LinearLayout.LayoutParams) viewHolder.curProgressView
					.getLayoutParams();
			// The layout params object is changed in place, and the new margin takes effect when
			// the row is next laid out.
			layoutP.leftMargin = left;
			activity.setSectionBackground(viewHolder.sectionLayout,
					position);
			viewHolder.sectionNameView.setText(courseItem.name);
			// A new listener is bound on every call, replacing the one from the row this view
			// showed before.
			viewHolder.examIcon.setOnClickListener(new DownloadClickListener(this, courseItem));
			LevelIconBinder.bindRoundLevelIcon(viewHolder.specialIcon, activity.specialType);
		}
		return view;
	}

}
