/*
 * Caches the child views of one account row: toggle icon, name label, unbind button and
 * current-account icon. It stores itself as the row's tag so getView can reuse it when the row is
 * recycled.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.accountmgr;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;

class ViewHolder {
    final AccountListAdapter adapter;
    ImageView toggleView;
    TextView nameView;
    Button unbindButton;
    View currentIcon;

    public ViewHolder(AccountListAdapter adapter, View v) {
        this.adapter = adapter;
        toggleView = (ImageView) v.findViewById(R.id.toggle_btn);
        nameView = (TextView) v.findViewById(R.id.label_username);
        unbindButton = (Button) v.findViewById(R.id.btn_unbind);
        currentIcon = v.findViewById(R.id.icon_cur_account);
        // getView reads this tag back for recycled rows, which avoids repeating the findViewById
        // lookups.
        v.setTag(this);
    }
}
