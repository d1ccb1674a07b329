/*
 * Wheel adapter showing a list of strings, one per wheel row, using the item_spinner_wheel layout
 * and its isw_text view.
 */
package com.baidu.acctbgbedu.signup.dialog.view.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.spinnerwheel.adapter.WheelTextAdapter;

import java.util.List;

public class ListWheelAdapter extends WheelTextAdapter {
    List<String> items;

    public ListWheelAdapter(Context context, List<String> texts) {
        // Defaults: first item current, text size 16 for both normal and selected rows.
        this(context, texts, 0, 16, 16);
    }

    public ListWheelAdapter(Context context,
                            List<String> items,
                            int currentItem,
                            int textSize,
                            int textSizeSelected
    ) {
        super(context, R.layout.item_spinner_wheel, 0, currentItem, textSize, textSizeSelected);
        this.items = items;
        setItemTextResource(R.id.isw_text);
    }

    @Override
    public int getItemsCount() {
        // The list must be non-null; its size is the row count.
        return this.items.size();
    }

    @Override
    public View getItem(final int index, View convertView, ViewGroup parent) {
        // The row view comes unchanged from WheelTextAdapter.
        View itemView = super.getItem(index, convertView, parent);
        return itemView;
    }

    @Override
    protected CharSequence getItemText(int i) {
        // A null entry renders as the text "null".
        return items.get(i) + "";
    }
}
