// Stand-in for the common base library's image loader: memory cache, then the disk cache
// directory (file named by the URL's MD5), then the network; callbacks run on the main thread.
package com.baidu.commonx.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.view.View;

import com.baidu.commonx.base.bitmap.b_2;
import com.baidu.commonx.base.bitmap.c_2;
import com.baidu.commonx.base.task.TaskExecutor;
import com.baidu.commonx.reader.util.Md5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a_2 {

    private static a_2 instance;

    private final c_2 config;
    private final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private a_2(c_2 config) {
        this.config = config;
    }

    /** Sets up the loader once; later calls keep the first configuration. */
    public static synchronized void a(android.content.Context context, c_2 config) {
        if (instance == null || instance.config == null) {
            instance = new a_2(config);
        }
    }

    /** Before set-up the loader works without a disk cache. */
    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2(null);
        }
        return instance;
    }

    public <V extends View> void a(final V view, final String url,
                                   final com.baidu.commonx.base.bitmap.a.a_2<V> callback) {
        callback.a(view, url, null);
        Bitmap cached = memory.get(url);
        if (cached != null) {
            callback.a(view, url, cached, b_2.MEMORY_CACHE, null);
            return;
        }
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final File file = config == null ? null : new File(config.cacheDir, Md5Util.md5(url));
                b_2 from = b_2.DISK_CACHE;
                Bitmap bitmap = file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
                if (bitmap == null) {
                    from = b_2.NETWORK;
                    bitmap = download(url, file);
                }
                if (bitmap == null) {
                    return;
                }
                memory.put(url, bitmap);
                final Bitmap result = bitmap;
                final b_2 loadedFrom = from;
                TaskExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(view, url, result, loadedFrom, new com.baidu.commonx.base.bitmap.a.b_2(file));
                    }
                });
            }
        });
    }

    private static Bitmap download(String url, File file) {
        if (url.startsWith("file://")) {
            // A local image (e.g. the account's stored portrait) is read in place.
            return BitmapFactory.decodeFile(url.substring("file://".length()));
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = conn.getInputStream();
            if (file == null) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                return bitmap;
            }
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            out.close();
            in.close();
            return BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            if (file != null) {
                file.delete();
            }
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
