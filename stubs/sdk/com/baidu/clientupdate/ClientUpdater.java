// Stand-in for the client-update SDK's ClientUpdater. checkUpdate asks the app's backend
// (UPDATE_URL, GET with osname, typeid, from, package, vercode and vername) on the calling thread
// and hands the answer to the callback; the answer is JSON with a "clientupdate" object:
// {"clientupdate": {"status": "1", "vercode": "2", "vername": "1.1", "downurl": "http://...",
// "changelog": "...", "isforce": "0", "content_url": ""}}. startDownload fetches the file that
// downurl names into the given folder on a thread of its own, sending the SDK's PROGRESS_CHANGE
// and STATUS_CHANGE broadcasts (extras "progress", "download"). There is no automatic check.
package com.baidu.clientupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;
import com.baidu.clientupdate.download.Download;
import com.baidu.clientupdate.download.DownloadState;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ClientUpdater {

    /** The update description on the app's own backend host. */
    public static final String UPDATE_URL = "http://bgb.example/api/clientupdate";

    public static final String ACTION_PROGRESS_CHANGE = "com.baidu.clientupdate.download.PROGRESS_CHANGE";

    public static final String ACTION_STATUS_CHANGE = "com.baidu.clientupdate.download.STATUS_CHANGE";

    private static ClientUpdater sInstance;

    private final Context mContext;

    private String mOsName = "";

    private String mTypeId = "";

    private String mFrom = "";

    private ClientUpdater(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ClientUpdater getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ClientUpdater(context);
        }
        return sInstance;
    }

    /** The update rules come from the answer only; no local configuration is used either way. */
    public void setUseCFG(boolean useCfg) {
    }

    /** There is no automatic check to cancel. */
    public void cancelAutoCheckUpdate() {
    }

    public void setOsName(String osName) {
        mOsName = osName;
    }

    public void setTypeId(String typeId) {
        mTypeId = typeId;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    public void checkUpdate(IClientUpdaterCallback callback) {
        HttpURLConnection conn = null;
        try {
            PackageInfo pi = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            String url = Uri.parse(UPDATE_URL).buildUpon()
                    .appendQueryParameter("osname", mOsName)
                    .appendQueryParameter("typeid", mTypeId)
                    .appendQueryParameter("from", mFrom)
                    .appendQueryParameter("package", mContext.getPackageName())
                    .appendQueryParameter("vercode", String.valueOf(pi.versionCode))
                    .appendQueryParameter("vername", String.valueOf(pi.versionName))
                    .build().toString();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onError(new JSONObject().put("code", code).put("message", String.valueOf(conn.getResponseMessage())));
                return;
            }
            JSONObject response = new JSONObject(read(conn.getInputStream()));
            callback.onFetched(response);
            JSONObject update = response.optJSONObject("clientupdate");
            if (update == null) {
                callback.onError(new JSONObject().put("code", code).put("message", "no clientupdate in answer"));
                return;
            }
            callback.onCompleted(ClientUpdateInfo.fromJson(update), null, null, null);
        } catch (Exception e) {
            try {
                callback.onException(new JSONObject().put("exception", String.valueOf(e)));
            } catch (JSONException ignored) {
                // put with a string value does not fail
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public void startDownload(final ClientUpdateInfo info, RecommandAppInfo recommandAppInfo, final String dir) {
        final Download download = new Download();
        download.mSourceKey = mContext.getPackageName() + "_" + info.mVercode;
        download.mUrl = info.mDownurl;
        new Thread("clientupdate-download") {
            @Override
            public void run() {
                download(download, dir);
            }
        }.start();
    }

    void download(Download download, String dir) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(download.mUrl).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            download.mTotalLength = conn.getContentLength();
            String name = Uri.parse(download.mUrl).getLastPathSegment();
            File file = new File(dir, name == null || name.isEmpty() ? download.mSourceKey + ".apk" : name);
            file.getParentFile().mkdirs();
            download.mSavedPath = file.getAbsolutePath();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                int lastProgress = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    download.mCurrentLength += n;
                    if (download.mTotalLength > 0) {
                        int progress = (int) (download.mCurrentLength * 100 / download.mTotalLength);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            send(ACTION_PROGRESS_CHANGE, download, progress);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            download.mState = DownloadState.FINISH;
            send(ACTION_STATUS_CHANGE, download, 100);
        } catch (IOException e) {
            download.mState = DownloadState.FAILED;
            send(ACTION_STATUS_CHANGE, download, 0);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void send(String action, Download download, int progress) {
        Intent intent = new Intent(action);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("progress", progress);
        intent.putExtra("download", download);
        mContext.sendBroadcast(intent);
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bytes.write(buf, 0, n);
            }
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
