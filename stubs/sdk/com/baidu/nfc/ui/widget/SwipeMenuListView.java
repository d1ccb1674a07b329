// Stand-in for the NFC plug-in's SwipeMenuListView: a ListView whose rows carry a menu (titles
// from the MenuCreator). The swipe gesture is not rebuilt: a long press on a row opens its menu,
// and a chosen item goes to the OnMenuItemClickListener.
package com.baidu.nfc.ui.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuListView extends ListView {

    public interface MenuCreator {
        void create(List<String> menu);
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, int index);
    }

    private MenuCreator mCreator;
    private OnMenuItemClickListener mMenuListener;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                return openMenu(position);
            }
        });
    }

    public void setMenuCreator(MenuCreator creator) {
        mCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuListener = listener;
    }

    private boolean openMenu(final int position) {
        if (mCreator == null) {
            return false;
        }
        List<String> menu = new ArrayList<String>();
        mCreator.create(menu);
        new AlertDialog.Builder(getContext())
                .setItems(menu.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mMenuListener != null) {
                            mMenuListener.onMenuItemClick(position, which);
                        }
                    }
                }).show();
        return true;
    }
}
