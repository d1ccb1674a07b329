// Stand-in for the wallet SDK's NetImageView: an ImageView given a picture's URL. Loading images
// from the net is not rebuilt; the view keeps the URL it was given.
package com.baidu.wallet.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class NetImageView extends ImageView {

    private String mUrl;

    public NetImageView(Context context) {
        super(context);
    }

    public NetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        mUrl = url;
    }
}
