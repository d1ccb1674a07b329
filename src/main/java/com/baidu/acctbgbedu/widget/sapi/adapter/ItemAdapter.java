/*
 * Backs a list with a growing list of ListDialogItem entries. addItem appends and tells the
 * attached view to redraw, and getView shows each entry's label in a recycled or newly inflated
 * built-in one-line row. Item ids are positions.
 */
package com.baidu.acctbgbedu.widget.sapi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.acctbgbedu.widget.sapi.view.ListDialogItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a ListDialog: one line with each item's label, in the order the items were added.
 */
public class ItemAdapter extends BaseAdapter {

    private final Context context;

    private final List<ListDialogItem> items = new ArrayList<ListDialogItem>();

    public ItemAdapter(Context context) {
        this.context = context;
    }

    public void addItem(ListDialogItem item) {
        items.add(item);
        // Without this call a list already on screen would keep its old count until something else
        // refreshes it.
        notifyDataSetChanged();
    }

    public ListDialogItem getListItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getListItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of simple_list_item_1 is a TextView, which is why the view can be cast directly
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getListItem(position).label);
        return convertView;
    }
}
