// Stand-in for the cloud SDK's SocialShare: the platforms' own share APIs are not rebuilt. A share
// hands the title, text, link and image address as a plain ACTION_SEND text to the target
// platform's app on the device; the listener hears (on the main thread) onComplete once that app
// was started, or onError when the target is unknown or its app is not installed.
package com.baidu.cloudsdk.social.share;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;

public class SocialShare {

    private final Context mContext;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private SocialShare(Context context) {
        mContext = context.getApplicationContext();
    }

    public static SocialShare getInstance(Context context) {
        return new SocialShare(context);
    }

    public void share(ShareContent content, String mediaType, final IBaiduListener listener, boolean showDialog) {
        MediaType type = MediaType.fromString(mediaType);
        BaiduException error = null;
        if (type == null) {
            error = new BaiduException("unknown media type: " + mediaType);
        } else {
            StringBuilder text = new StringBuilder();
            append(text, content.title);
            append(text, content.content);
            append(text, content.linkUrl);
            if (content.imageUri != null) {
                append(text, content.imageUri.toString());
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage(type.getPackageName());
            intent.putExtra(Intent.EXTRA_SUBJECT, content.title);
            intent.putExtra(Intent.EXTRA_TEXT, text.toString());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(mContext.getPackageManager()) == null) {
                error = new BaiduException(type.getPackageName() + " is not installed");
            } else {
                mContext.startActivity(intent);
            }
        }
        if (listener == null) {
            return;
        }
        final BaiduException failure = error;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    listener.onError(failure);
                } else {
                    listener.onComplete();
                }
            }
        });
    }

    private static void append(StringBuilder text, String part) {
        if (part != null && part.length() > 0) {
            if (text.length() > 0) {
                text.append('\n');
            }
            text.append(part);
        }
    }
}
