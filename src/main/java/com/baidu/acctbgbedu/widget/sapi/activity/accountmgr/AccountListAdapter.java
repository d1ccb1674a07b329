/*
 * Backs the account-management ListView. It holds AccountItem rows in ArrayAdapter storage plus a
 * private list used to update flags on every item. The mode field switches between a normal view,
 * which shows a current-account icon, and an edit view, which shows a toggle and, for expanded
 * rows, an unbind button. Each bound row gets fresh toggle and unbind listeners. The unbind path
 * ends in the activity's UnbindBtnClickListener. The add, insert and remove overrides send
 * ArrayAdapter calls through the item methods, so both lists stay in step.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.accountmgr;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.baidu.acctbgbedu.R;

import java.util.ArrayList;
import java.util.List;

final class AccountListAdapter extends ArrayAdapter {
    Context context;
    UnbindBtnClickListener unbindListener;
    private LayoutInflater inflater;
    private int mode;
    /**
     * Holds each item at most once and is only iterated, in setMode and selectAccount. insertItem
     * appends here rather than at the index, so this list's order does not follow the adapter's
     * order.
     */
    private List<AccountItem> items = new ArrayList<>();

    public AccountListAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mode = 0;
    }

    /**
     * Rows are recycled, so every visibility is set on each bind and no state from a previous item
     * is left behind.
     */
    private void bindView(final AccountItem item, ViewHolder holder, int position) {
        // Rows whose account has a null display name show an empty name.
        holder.nameView.setText(item.getAccount().displayname != null ? item.getAccount().displayname : "");
        // A recycled row may still be running a rotation started by ToggleClickListener for
        // another item.
        holder.toggleView.clearAnimation();
        if (mode == 0) {
            holder.toggleView.setVisibility(View.GONE);
            holder.unbindButton.setVisibility(View.INVISIBLE);
            holder.currentIcon.setVisibility(item.isCurrent() ? View.VISIBLE : View.INVISIBLE);
        } else {
            holder.toggleView.setVisibility(View.VISIBLE);
            holder.currentIcon.setVisibility(View.INVISIBLE);
            if (item.isCollapsed()) {
                holder.unbindButton.setVisibility(View.INVISIBLE);
            } else {
                holder.unbindButton.setVisibility(View.VISIBLE);
            }
        }
        // New listeners are made on each bind so they capture this row's item and position, not
        // those of the row the holder showed before.
        holder.toggleView.setOnClickListener(new ToggleClickListener(this, item, holder));
        holder.unbindButton.setOnClickListener(new UnbindClickListener(this, position));
    }

    public int getMode() {
        return mode;
    }

    /**
     * Entering mode 1 collapses every item, so each row starts in edit mode with its unbind button
     * hidden. Leaving edit mode keeps the collapsed flags, but mode 0 hides the button anyway.
     */
    public void setMode(int selectMode) {
        mode = selectMode;
        if (mode == 1) {
            for (AccountItem item : items) {
                item.setCollapsed(true);
            }
        }
        notifyDataSetChanged();
    }

    public void setUnbindListener(UnbindBtnClickListener unbindListener) {
        this.unbindListener = unbindListener;
    }

    public void addItem(AccountItem accountItem) {
        // This calls super.add rather than the overridden add, which routes back here; otherwise
        // the call would recurse.
        super.add(accountItem);
        if (!items.contains(accountItem)) {
            items.add(accountItem);
        }
    }

    public void insertItem(AccountItem accountItem, int index) {
        super.insert(accountItem, index);
        if (!items.contains(accountItem)) {
            items.add(accountItem);
        }
    }

    /**
     * Ensures that code calling the plain ArrayAdapter add also updates the tracking list.
     */
    @Override
    public void add(Object object) {
        addItem((AccountItem) object);
    }

    public void removeItem(AccountItem accountItem) {
        // This calls super.remove because the overridden remove calls removeItem.
        super.remove(accountItem);
        if (items.contains(accountItem)) {
            items.remove(accountItem);
        }
        notifyDataSetChanged();
    }

    /**
     * Matches accounts by uid. An item whose uid equals the chosen one is marked current and all
     * others are cleared. No refresh happens here; validateAccount calls notifyDataSetChanged
     * afterwards.
     */
    public void selectAccount(AccountItem item) {
        for (AccountItem accItem : items) {
            if (item.getAccount().uid.equals(accItem.getAccount().uid)) {
                accItem.setCurrent(true);
            } else {
                accItem.setCurrent(false);
            }
        }
    }

    @Override
    public void clear() {
        super.clear();
        items.clear();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        AccountItem item = (AccountItem) getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_sapi_list_item_account, null);
            // The ViewHolder constructor tags the new view with itself, which is what the else
            // branch reads back.
            holder = new ViewHolder(this, convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(item, holder, position);
        return convertView;
    }

    @Override
    public void insert(Object object, int index) {
        insertItem((AccountItem) object, index);
    }

    @Override
    public void remove(Object object) {
        removeItem((AccountItem) object);
    }

    public interface UnbindBtnClickListener {
        void onUnbind(int i);
    }
}
