/*
 * Supplies the rows of the dialog's sub-account ListView from a list of GameSubAcct objects,
 * reading mode and selection from the owning SwitchAndEditDialog. Each row shows a name and a head
 * icon. In switch mode a row also shows the last login time and a radio mark on selectedIndex. In
 * edit mode every row except the first gets an edit icon.
 */
package com.huawei.hwid.openapi.auth.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.huawei.hwid.openapi.entity.GameSubAcct;
import com.huawei.hwid.openapi.quicklogin.util.ResourceUtils;

class AccountListAdapter extends BaseAdapter {
    final SwitchAndEditDialog dialog;

    private LayoutInflater inflater = null;

    private TextView subAcctText = null;

    private TextView timeText = null;

    private ImageView focusIcon = null;

    private ImageView headIcon = null;

    /**
     * Plain list copied by DialogHandler; position 0 is treated as the default account throughout
     * getView.
     */
    private List accounts = null;

    public AccountListAdapter(SwitchAndEditDialog dialog, List accounts) {
        this.dialog = dialog;
        this.accounts = accounts;
        inflater = LayoutInflater.from(dialog.activity);
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public Object getItem(int i) {
        return accounts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // Recycled rows are reused as they are, so every view below is set again on each call
        // rather than relying on inflate-time state.
        if (view == null) {
            view = inflater.inflate(ResourceUtils.getLayoutId(dialog.activity, "xh_item"),
                    null);
        }

        subAcctText = (TextView) view.findViewById(ResourceUtils.getViewId(dialog.activity,
                "subacct_text_id"));

        String userNameStr = null;
        // Row 0 always shows the localized default-user label instead of its own display name.
        // With two accounts, row 0 shows that label and row 1 shows its getDisplayName() value,
        // and formatDisplayName shortens both.
        if (i == 0) {
            // 第一项为默认帐号
            userNameStr = dialog.activity.getResources().getString(ResourceUtils.getStringId(dialog.activity, "xh_default_user"));
        } else {
            userNameStr = ((GameSubAcct) accounts.get(i)).getDisplayName();
        }
        subAcctText.setText(dialog.formatDisplayName(userNameStr));

        focusIcon = (ImageView) view.findViewById(ResourceUtils.getViewId(dialog.activity,
                "focus"));
        if (dialog.isSwitch) {
            timeText = (TextView) view.findViewById(ResourceUtils.getViewId(dialog.activity,
                    "subacct_time_id"));
            timeText.setText(dialog.formatTime(((GameSubAcct) accounts.get(i)).getLastLoginTime()));

            // The drawable is picked by comparing the position with selectedIndex, so only the
            // matching row shows the on state.
            focusIcon.setBackgroundResource(ResourceUtils.getDrawableId(dialog.activity,
                    (dialog.selectedIndex == i ? "xh_radio_button_on" : "xh_radio_button_off")));
        } else {
            if (i != 0) {
                focusIcon.setBackgroundResource(ResourceUtils.getDrawableId(dialog.activity,
                        "xh_ic_edit"));
            } else {
                // Clearing with 0 matters for recycled rows, which may still carry the edit icon
                // from another position.
                focusIcon.setBackgroundResource(0);
            }
        }

        // 头像
        headIcon = (ImageView) view.findViewById(ResourceUtils.getViewId(dialog.activity,
                "subacct_head"));
        headIcon.setBackgroundResource(dialog.getHeadIconRes(i));
        headIcon.setBackgroundResource(dialog.getHeadIconRes(i));
        return view;
    }
}
