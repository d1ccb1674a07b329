/*
 * Expands or collapses one account row in edit mode. It flips the item's collapsed flag, rotates
 * the toggle icon 90 degrees and shows or hides the row's unbind button directly, without
 * rebinding the list.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.accountmgr;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.baidu.acctbgbedu.R;

class ToggleClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final AccountItem item;
    final ViewHolder holder;

    ToggleClickListener(AccountListAdapter adapter, AccountItem item, ViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The flag is flipped first, so the branch below sees the new state: collapsing rotates
        // clockwise and hides the button, expanding rotates anticlockwise and shows it.
        item.setCollapsed(!item.isCollapsed());
        if (item.isCollapsed()) {
            Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.rotate_90_degrees_clockwise);
            holder.toggleView.startAnimation(animation);
            holder.unbindButton.setVisibility(View.INVISIBLE);
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(adapter.context, R.anim.rotate_90_degrees_anticlockwise);
        holder.toggleView.startAnimation(animation);
        holder.unbindButton.setVisibility(View.VISIBLE);
    }
}
