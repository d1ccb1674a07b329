/*
 * Tab with an icon and a title taken from its XML attributes, drawn in either a selected or a
 * deselected look. The constructor reads both attributes, then initView inflates the layout, binds
 * them and starts in the deselected look. After that, select and deselect switch the background,
 * the icon's enabled state and the title color, as MainActivityTabBar does when tabs change.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.StyleableIds;

/**
 * 带Icon的TabItem
 *
 */
public class TabItem extends LinearLayout {

    private TextView titleView;
    private ImageView iconView;
    private String title;
    private Drawable icon;

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Index 0 is the title and index 1 the icon in StyleableIds.TabItem; a missing attribute
        // comes back as null.
        TypedArray array = context.obtainStyledAttributes(attrs,StyleableIds.TabItem);
        title = array.getString(0);
        icon = array.getDrawable(1);
        array.recycle();
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_item, this);
        titleView = (TextView) findViewById(R.id.sapi_tab_item_title);
        iconView = (ImageView) findViewById(R.id.sapi_tab_item_icon);
        titleView.setText(title);
        iconView.setImageDrawable(icon);
        // Every tab starts deselected; the owner has to call select on the active one.
        deselect();
    }


    public void select() {
        setBackgroundResource(R.drawable.sapi_tab_item_background);
        // The icon's enabled state follows the selection, true here and false in deselect.
        iconView.setEnabled(true);
        titleView.setTextColor(Color.WHITE);
    }

    public void deselect() {
        setBackgroundColor(getResources().getColor(R.color.sapi_tab_item_background_color_unchecked));
        iconView.setEnabled(false);
        // 0x88ffffff is white at alpha 0x88, about 53% opaque, against fully opaque white when
        // selected.
        titleView.setTextColor(0x88ffffff);
    }

}
