/*
 * Backs a grid of recommended portraits from the caller's list. The constructor picks the selected
 * cell from the items' myItem flags, selectPosition changes it, and getView marks that cell, shows
 * a default portrait and starts an asynchronous load that replaces it when the image arrives.
 */
package com.baidu.acctbgbedu.widget.sapi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.baidu.acctbgbedu.R;
import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader.IAsyncImageLoaderListener;
import com.baidu.cloudsdk.common.imgloader.ImageManager;

import java.util.List;

/**
 * Grid cells of the recommended portraits. The selected cell, at first the account's current
 * portrait, is marked. Item ids are list indices.
 */
public class PopularPortraitAdapter extends BaseAdapter {

    private final Context context;

    private final List<PopularPortraitItem> items;

    /**
     * -1 means no cell is marked. If several items are flagged as the account's own, the last one
     * wins, e.g. flags on items 2 and 5 leave 5.
     */
    private int selectedPosition = -1;

    public PopularPortraitAdapter(Context context, List<PopularPortraitItem> items) {
        this.context = context;
        this.items = items;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isMyItem()) {
                selectedPosition = i;
            }
        }
    }

    /**
     * Only stores the position; no notification is sent, so the caller has to make the grid redraw
     * for the mark to move.
     */
    public void selectPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_sapi_image_recommend_item, parent, false);
        }
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.sapi_image_recommend_item_image);
        convertView.findViewById(R.id.sapi_image_recommend_item_selected)
                .setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        // The default image goes in first so a reused cell does not show the previous portrait
        // while the new one loads.
        imageView.setImageResource(R.drawable.sapi_default_portrait);
        imageView.setTag(items.get(position).getUrl());
        final String url = items.get(position).getUrl();
        ImageManager.getInstance().loadImage(context, url, new IAsyncImageLoaderListener() {
            @Override
            public void onComplete(Bitmap bitmap) {
                // The cell may have been reused for another portrait meanwhile.
                if (bitmap != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
        return convertView;
    }
}
