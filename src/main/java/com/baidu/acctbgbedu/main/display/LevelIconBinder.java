/*
 * Puts a course-level badge into an ImageView. bindLevelIcon shows a rectangular badge: VIP and
 * HIGH_LEVEL get their own drawables, and every other level gets the free one. bindRoundLevelIcon
 * shows a rounded badge only for VIP and HIGH_LEVEL and hides the view for any other level.
 */
package com.baidu.acctbgbedu.main.display;

import android.view.View;
import android.widget.ImageView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.main.info.CourseLevel;

/**
 * Message：等级图片展示
 */

public final class LevelIconBinder {

    /** 获取等级图片ID。 */
    private static final int getLevelIcon(CourseLevel level){
        int levelIcon = R.drawable.ic_rect_free;
        // Levels without a case keep the free icon. A null level throws NullPointerException from
        // the enum switch, here and in bindRoundLevelIcon.
        switch (level) {
            case VIP:
                levelIcon = R.drawable.ic_rect_vip;
                break;
            case HIGH_LEVEL:
                levelIcon = R.drawable.ic_rect_high_level;
                break;
        }
        return levelIcon;
    }

    /** 课程图片设置 */
    public static final void bindLevelIcon(ImageView view, CourseLevel level){
        if (view == null) {
            return;
        }
        int levelIcon = getLevelIcon(level);
        if (-1 != levelIcon) {
            view.setVisibility(View.VISIBLE);
            view.setImageResource(levelIcon);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /** 课程图片角标设置 */
    public static final void bindRoundLevelIcon(ImageView view, CourseLevel level){
        if (view == null) {
            return;
        }
        // The view is made visible first and the default case hides it again, so for other levels
        // the image resource is left unchanged.
        view.setVisibility(View.VISIBLE);

        switch (level) {
            case VIP:
                view.setImageResource(R.drawable.ic_round_rect_vip);
                break;
            case HIGH_LEVEL:
                view.setImageResource(R.drawable.ic_round_rect_high_level);
                break;
            default:
                view.setVisibility(View.GONE);
        }


    }


}
