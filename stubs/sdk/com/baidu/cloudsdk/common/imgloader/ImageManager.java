// Stand-in for the cloud SDK's ImageManager: loads an image from http(s) (through a file cache in
// the app's cache folder "imgcache"), or from a file or content Uri, decodes it on a worker thread
// (scaled down to at most the set number of pixels) and hands the Bitmap (null on failure) to the
// listener on the main thread. Loaded Bitmaps are also kept in a small memory cache.
package com.baidu.cloudsdk.common.imgloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.baidu.cloudsdk.common.imgloader.AsyncImageLoader.IAsyncImageLoaderListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageManager {

    private static ImageManager sInstance;

    private final LruCache<String, Bitmap> mMemory = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final ExecutorService mExecutor = Executors.newFixedThreadPool(2);

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private volatile File mCacheDir;

    private volatile int mMaxNumOfPixels = -1;

    public static synchronized ImageManager getInstance() {
        if (sInstance == null) {
            sInstance = new ImageManager();
        }
        return sInstance;
    }

    /** Drops the memory cache. */
    public static synchronized void clean() {
        if (sInstance != null) {
            sInstance.mMemory.evictAll();
        }
    }

    /** Decoded images are scaled down (by powers of two) to at most this many pixels; -1: no limit. */
    public void setMaxNumOfPixels(int maxNumOfPixels) {
        mMaxNumOfPixels = maxNumOfPixels;
    }

    /** The file an http(s) image is cached in. */
    public String getCachedFilePath(Uri uri) {
        if (mCacheDir == null) {
            mCacheDir = new File(currentApplication().getCacheDir(), "imgcache");
        }
        return new File(mCacheDir, md5(uri.toString())).getAbsolutePath();
    }

    /** getCachedFilePath is given no Context, so the cache folder comes from the running app. */
    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void loadImage(Context context, String url, IAsyncImageLoaderListener listener) {
        loadImage(context, Uri.parse(url), listener);
    }

    public void loadImage(Context context, final Uri uri, final IAsyncImageLoaderListener listener) {
        final Context appContext = context.getApplicationContext();
        if (mCacheDir == null) {
            mCacheDir = new File(appContext.getCacheDir(), "imgcache");
        }
        final String key = uri.toString();
        Bitmap cached = mMemory.get(key);
        if (cached != null) {
            deliver(listener, cached);
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    bitmap = decode(appContext, uri);
                } catch (IOException e) {
                    bitmap = null;
                }
                if (bitmap != null) {
                    mMemory.put(key, bitmap);
                }
                deliver(listener, bitmap);
            }
        });
    }

    private void deliver(final IAsyncImageLoaderListener listener, final Bitmap bitmap) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(bitmap);
            }
        });
    }

    private Bitmap decode(Context context, Uri uri) throws IOException {
        String scheme = uri.getScheme();
        File file;
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            file = new File(getCachedFilePath(uri));
            if (!file.exists()) {
                fetch(uri.toString(), file);
            }
        } else if ("file".equalsIgnoreCase(scheme) || scheme == null) {
            file = new File(uri.getPath());
        } else {
            file = null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, file, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        int max = mMaxNumOfPixels;
        while (max > 0 && (long) (options.outWidth / sample) * (options.outHeight / sample) > max) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return decode(context, uri, file, options);
    }

    private static Bitmap decode(Context context, Uri uri, File file, BitmapFactory.Options options) throws IOException {
        if (file != null) {
            return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private static void fetch(String url, File target) throws IOException {
        target.getParentFile().mkdirs();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        File part = new File(target.getPath() + ".part");
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            part.delete();
            conn.disconnect();
        }
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
