/*
 * Plain holder pairing a list row's label with the listener run when that row is clicked, plus an
 * optional tag that stays null with the two-argument constructor.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

public class ListDialogItem {

    public String label;

    public ListDialog.ItemClickListener listener;

    public Object tag;

    public ListDialogItem(String label, ListDialog.ItemClickListener listener) {
        this.label = label;
        this.listener = listener;
    }

    public ListDialogItem(String label, ListDialog.ItemClickListener listener, Object tag) {
        this.label = label;
        this.listener = listener;
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
