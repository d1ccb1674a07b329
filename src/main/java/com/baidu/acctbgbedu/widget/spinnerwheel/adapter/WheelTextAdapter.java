/*
 * Supplies the rows of a wheel. Subclasses give the count and the text, and getItem inflates or
 * reuses a row view, fills its TextView and styles it with the shared colour and sizes. Observers
 * registered by a wheel are told through notifyDataChangedEvent whenever the colour or size
 * changes, so rows already built can be rebuilt.
 */
package com.baidu.acctbgbedu.widget.spinnerwheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel adapter that shows each item's text in a TextView of the given layout; the item at
 * currentItem uses textSizeSelected, the others textSize.
 */
public abstract class WheelTextAdapter {

    protected Context ctx;
    protected int layout;
    /**
     * Id of the TextView inside layout; 0 means the layout's root is itself the TextView.
     */
    protected int textRes;
    /**
     * Only the constructor in this class sets it, so the row that gets textSizeSelected stays
     * fixed unless a subclass changes it.
     */
    protected int currentItem;
    protected int textSize;
    protected int textSizeSelected;
    private int textColor = 0xff585858;
    private final LayoutInflater inflater;
    /**
     * Created on first registration.
     */
    private List<DataSetObserver> observers;

    protected WheelTextAdapter(Context ctx, int layout, int textRes, int currentItem, int textSize,
                               int textSizeSelected) {
        this.ctx = ctx;
        this.layout = layout;
        this.textRes = textRes;
        this.currentItem = currentItem;
        this.textSize = textSize;
        this.textSizeSelected = textSizeSelected;
        this.inflater = LayoutInflater.from(ctx);
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemTextResource(int textRes) {
        // Observers are not notified, so only rows built later use it.
        this.textRes = textRes;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        notifyDataChangedEvent();
    }

    /**
     * Sets the size of the items other than the current one.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        notifyDataChangedEvent();
    }

    /**
     * Returns null for an index outside the items.
     */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = inflater.inflate(layout, parent, false);
        }
        // The cast fails if the view found is not a TextView.
        TextView textView = (TextView) (textRes == 0 ? convertView : convertView.findViewById(textRes));
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
            textView.setTextColor(textColor);
            // TextView.setTextSize takes scaled pixels, so both sizes are in sp.
            textView.setTextSize(index == currentItem ? textSizeSelected : textSize);
        }
        return convertView;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        if (observers == null) {
            observers = new ArrayList<DataSetObserver>();
        }
        // Duplicates are kept, and each registration is notified once.
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        if (observers != null) {
            observers.remove(observer);
        }
    }

    protected void notifyDataChangedEvent() {
        if (observers != null) {
            for (DataSetObserver observer : observers) {
                observer.onChanged();
            }
        }
    }
}
