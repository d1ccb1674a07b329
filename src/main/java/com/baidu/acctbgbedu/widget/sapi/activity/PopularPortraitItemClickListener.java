/*
 * Reacts to taps in the popular portrait grid. It records the tapped item as the activity's
 * selection, starts loading its image into the avatar preview, and moves the adapter's highlight
 * to the tapped cell.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.acctbgbedu.widget.sapi.adapter.PopularPortraitAdapter;
import com.baidu.acctbgbedu.widget.sapi.adapter.PopularPortraitItem;
import com.baidu.cloudsdk.common.imgloader.ImageManager;

import java.util.List;

class PopularPortraitItemClickListener implements AdapterView.OnItemClickListener {
    final PopularPortraitAdapter adapter;
    final List list;
    final PopularPortraitsCallback outer;

    PopularPortraitItemClickListener(PopularPortraitsCallback outer, List list, PopularPortraitAdapter adapter) {
        this.outer = outer;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // The row id is used as the list index, which requires the adapter to report each item's
        // list position as its id.
        this.outer.activity.selectedItem = (PopularPortraitItem) this.list.get((int) id);
        this.outer.activity.setAspectRatio(0, 0);
        ImageManager.getInstance().loadImage(this.outer.activity, this.outer.activity.selectedItem.getUrl(), new PopularPortraitImageListener(this));
        this.adapter.selectPosition(pos);
        // Redraws the grid so that the old highlight clears and the new one shows.
        this.adapter.notifyDataSetChanged();
    }
}
