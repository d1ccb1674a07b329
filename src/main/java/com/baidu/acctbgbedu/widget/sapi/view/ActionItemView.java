/*
 * Row view that shows a title from its XML attributes next to two indicator images, and greys
 * itself out when disabled. The constructor reads the title first, then initViews inflates the row
 * layout into this view and binds the title. Later, setEnabled passes the enabled state to the
 * inner container and the more arrow and switches the title color.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.StyleableIds;

/**
 * 带圆点的Item
 */
public class ActionItemView extends RelativeLayout {

    private TextView titleView;
    private ImageView newIndicator;
    private ImageView moreIndicator;
    private String title;

    public ActionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.ActionItem);
        // Index 0 is the first attribute of the StyleableIds.ActionItem array; when the attribute
        // is missing this gives null.
        title = array.getString(0);
        array.recycle();
        // Must run after the title is read, since initViews puts it into the title view.
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_action_item,
                this);
        titleView = (TextView) findViewById(R.id.action_item_title);
        newIndicator = (ImageView) findViewById(R.id.action_item_indicator_new);
        moreIndicator = (ImageView) findViewById(R.id.action_item_indicator_more);
        titleView.setText(title);
        // INVISIBLE rather than GONE keeps the indicator's space in the layout, so showing it
        // would not shift the row.
        newIndicator.setVisibility(INVISIBLE);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The state is copied to the inner container and the more arrow by hand, because
        // View.setEnabled does not pass it on to children.
        findViewById(R.id.action_item_container).setEnabled(enabled);
        moreIndicator.setEnabled(enabled);
        if (enabled) {
            titleView.setTextColor(getResources().getColor(R.color.sapi_show_text_color));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.sapi_show_text_color_disabled));
        }
    }
}
