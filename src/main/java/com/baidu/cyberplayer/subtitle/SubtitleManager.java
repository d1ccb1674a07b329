/*
 * Public entry point for showing subtitles over a BVideoView. It checks local paths or download
 * targets, creates a SubtitlePlayer on demand and keeps the state needed to rebuild it after
 * release. Local files go straight to loadSubtitle. Network files go through downloadSubtitle,
 * whose DownloadResultHandler calls loadSubtitle once the file is saved. seekTo,
 * manualSyncSubtitle and the download delay only act once loadSubtitle has produced a player.
 * Errors go to the SubtitleErrorCallback, and download requests also answer through their
 * DownFinishCallback.
 */
package com.baidu.cyberplayer.subtitle;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.subtitle.utils.DownFinishCallback;
import com.baidu.cyberplayer.subtitle.utils.SubtitleError;
import com.baidu.cyberplayer.subtitle.utils.SubtitleErrorCallback;
import com.baidu.cyberplayer.utils.LogUtils;
import com.baidu.cyberplayer.utils.NetworkUtils;
import com.baidu.cyberplayer.utils.StatisticsUtils;
import com.baidu.cyberplayer.utils.SubtitleDownloader;
import com.baidu.cyberplayer.utils.SubtitleItem;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BVideoView的字幕模块，包括播放本地字幕文件，下载网络字幕文件，支持ass，ssa，srt格式字幕文件
 */
public final class SubtitleManager {
    Context context;

    private BVideoView videoView;

    SubtitleView subtitleView;

    /**
     * Null until loadSubtitle creates it, and null again after releaseSubtitle. seekTo uses null
     * to decide that the subtitle must be rebuilt from currentPath.
     */
    SubtitlePlayer player;

    SubtitleErrorCallback errorCallback;

    private SubtitleSettings settings;

    /**
     * Volatile, so isShowSubtitle sees the latest value from any thread.
     */
    private volatile boolean showSubtitle;

    /**
     * Last URL handed to downloadSubtitle; it is read only by the statistics report for online
     * subtitles.
     */
    private String onlineUrl;

    /**
     * Last delta passed to manualSyncSubtitle while a player existed. It is reapplied when seekTo
     * rebuilds the player and is included in the statistics report.
     */
    private int syncOffset;

    /**
     * Path of the subtitle file last loaded. DownloadResultHandler writes the downloaded file's
     * path here, and seekTo rebuilds from it.
     */
    String currentPath;

    private SubtitleSource source;

    /**
     * Delay sent to the player after a download. loadSubtitle sets it to 0, so seekTo saves and
     * restores it around a rebuild.
     */
    int adjustDelta;

    /**
     * 调用者在使用字幕功能前必须先初始化本对象
     * 
     * @param context
     *            android.content.Context
     */
    public SubtitleManager(Context context, BVideoView videoView, SubtitleView subtitleView,
            SubtitleErrorCallback errorCallback) {
        this.context = context;
        this.videoView = videoView;
        this.subtitleView = subtitleView;
        this.errorCallback = errorCallback;
    }

    /**
     * Returns the text after the last dot, or an empty string when there is no dot or the dot is
     * last: "a.SRT" gives "SRT", while "a." and "a" give "".
     */
    private String getFileExtension(String fileName) {
        int lastDotIdx = fileName.lastIndexOf('.');
        String ext = "";
        if (lastDotIdx != -1 && lastDotIdx != fileName.length() - 1) {
            ext = fileName.substring(lastDotIdx + 1);
        }
        return ext;
    }

    /**
     * Returns dirPath and fileName joined with one slash added only when dirPath lacks a trailing
     * one; "/sdcard/sub" and "x.srt" give "/sdcard/sub/x.srt". It returns null when the directory
     * cannot be made writable or the name lacks a subtitle extension, and each check reports its
     * own error. The directory check runs first, so the directory may be created even when the
     * name is rejected.
     */
    private String joinPath(String dirPath, String fileName) {
        if (ensureDirWritable(dirPath) && validateFileName(fileName)) {
            if (!dirPath.endsWith("/")) {
                dirPath = dirPath + "/";
            }
            return dirPath + fileName;
        }

        return null;
    }

    /**
     * Creates the player once; a second call while one exists only logs a warning. When create
     * returns null, visibility and the listener are left untouched.
     */
    private void initSubtitle() {
        if (this.player != null) {
            LogUtils.warn("SubtitlePlayManager", "subtitle has already inited");
            return;
        }

        this.player = SubtitlePlayer.create(this.context, this.videoView, this.subtitleView,
                this.errorCallback);
        if (this.player != null) {
            this.setIsShowSubtitle(true);
            this.attachSubtitle();
        }
    }

    /**
     * Shared by the local start, download completion and seekTo's rebuild. Path and source are
     * recorded before init, so a failed init still leaves them for a later seekTo. adjustDelta is
     * zeroed so a previous download delay does not carry over.
     */
    void loadSubtitle(String currentPath, SubtitleSource source) {
        this.currentPath = currentPath;
        this.source = source;
        adjustDelta = 0;

        this.initSubtitle();
        if (this.player == null) {
            LogUtils.warn("SubtitlePlayManager", "init subtitle failed");
            SubtitleError.notifyErrorOccurred(context, this.currentPath, this.errorCallback,
                    3001, "subtitle init failed");
        } else {
            // If a player already exists and is playing, start swaps its file instead of building
            // a new player.
            this.player.start(currentPath);
        }
    }

    /**
     * Remembers the URL for statistics and gives the handler everything it needs to load the file
     * once the download ends; the result arrives through DownloadResultHandler.onResult.
     */
    private void downloadSubtitle(String urlPath, String localPath, int delay,
            DownFinishCallback callback) {
        this.onlineUrl = urlPath;
        SubtitleDownloader downloader = new SubtitleDownloader(new DownloadResultHandler(this, urlPath,
                callback, delay));
        downloader.download(urlPath, localPath);
    }

    /**
     * Case-insensitive suffix check, so "Movie.SRT" is accepted.
     */
    private boolean isSubtitleFileName(String fileName) {
        fileName = fileName.toLowerCase();
        
        return fileName.endsWith(".srt") || fileName.endsWith(".ass") || fileName.endsWith(".ssa");
    }

    /**
     * Routes subtitle changes from the player to SubtitleProgressListener and applies the shared
     * settings object to the view; getSubtitleSettings creates that object on first use.
     */
    private void attachSubtitle() {
        this.player.setCallback(new SubtitleProgressListener(this));
        this.subtitleView.setSubtitleSettings(this.getSubtitleSettings());
    }

    /**
     * Compares the extension case-insensitively and reports code 3002, including the name, when it
     * is not srt, ass or ssa.
     */
    private boolean validateFileName(String fileName) {
        String fileType = getFileExtension(fileName);
        if (!fileType.equalsIgnoreCase("srt") && !fileType.equalsIgnoreCase("ass")
                && !fileType.equalsIgnoreCase("ssa")) {
            SubtitleError.notifyErrorOccurred(context, "", this.errorCallback,
                    3002, "file Name must end with subtitle type, fileName: "
                            + fileName);
            return false;
        }

        return true;
    }

    /**
     * Builds one statistics record holding either the online URL or the local path, chosen by
     * source, plus the last manual sync offset. A JSON failure is only logged. This runs on every
     * release, even when no subtitle was started.
     */
    private void reportStatistics() {
        JSONObject data = new JSONObject();
        try {
            if (source == SubtitleSource.ONLINE) {
                data.put("01", "030102");
                data.put("04", onlineUrl);
            } else {
                data.put("01", "030101");
                data.put("04", currentPath);
            }
            data.put("05", syncOffset);

            StatisticsUtils.addStatistic(context, data);
        } catch (JSONException e) {
            LogUtils.debug("SubtitlePlayManager", "add statistic data fail", e);
        }
    }

    /**
     * mkdirs returns false when the directory already exists, so that case passes only if the path
     * is a writable directory; a newly created directory passes at once.
     */
    private boolean ensureDirWritable(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.mkdirs() && (!dir.isDirectory() || !dir.canWrite())) {
            SubtitleError.notifyErrorOccurred(context, "", this.errorCallback,
                    3013, "down dir not writable, dirPath: " + dirPath);
            return false;
        }

        return true;
    }

    /**
     * 获取字幕设置界面关联对象
     *
     * @return com.baidu.cyberplayer.subtitle.SubtitleSettings
     */
    public SubtitleSettings getSubtitleSettings() {
        // Created lazily and then reused, so the view and the caller share one settings instance.
        if (this.settings == null) {
            this.settings = new SubtitleSettings(context, errorCallback);
        }

        return this.settings;
    }

    /**
     * 字幕显示和隐藏状态
     * 
     * @return 如果“字幕是否显示”的状态为true返回true，反之返回false
     */
    public boolean isShowSubtitle() {
        return this.showSubtitle;
    }

    /**
     * 手动同步字幕
     * 
     * @param delta
     *            调节值，单位毫秒
     */
    public void manualSyncSubtitle(int delta) {
        // Without a player the delta is dropped and syncOffset keeps its old value. A non-negative
        // delta goes through speedUp and a negative one through slowDown. Both make the worker
        // store the delta and add it to the video position, so with -500 a video time of 10000 ms
        // is matched against subtitle time 9500 ms.
        if (this.player != null) {
            this.syncOffset = delta;
            if (delta >= 0) {
                this.player.speedUp(delta);
            } else {
                this.player.slowDown(delta);
            }
        }
    }

    /**
     * 释放字幕，释放相关的资源
     */
    public void releaseSubtitle() {
        // Statistics are sent on every release, whether or not a player exists.
        reportStatistics();

        if (this.player != null) {
            // 释放时字幕强制隐藏
            this.subtitleView.setSubtitleItem((SubtitleItem) null);
            /* 字幕关闭时必须释放播放器 */
            this.player.release();
            // Nulling the player lets seekTo and loadSubtitle build a fresh one later; currentPath
            // is kept for that rebuild.
            this.player = null;
        }

        if (this.settings != null) {
            this.settings.release();
        }
    }

    /**
     * 调节字幕播放位置，字幕未启动时会按上次的字幕文件重新启动
     * 
     * @param msec
     *            播放位置，单位毫秒
     */
    public void seekTo(int msec) {
        // After releaseSubtitle the player is rebuilt from currentPath; with no path there is
        // nothing to rebuild, and the seek is dropped.
        if (this.player == null) {
            if (null == currentPath) {
                return;
            }
            // loadSubtitle zeroes adjustDelta, so its value is saved here and restored afterwards.
            int savedDelta = adjustDelta;
            loadSubtitle(currentPath, source);
            if (this.player == null) {
                return;
            }
            adjustDelta = savedDelta;
            // start has already marked the new player as playing, so the delay and sync messages
            // are accepted and queue behind its load request.
            if (adjustDelta != 0) {
                player.sendDelay(adjustDelta);
            }
            manualSyncSubtitle(syncOffset);
        }

        // The player ignores this unless it is playing, and also ignores a negative msec.
        this.player.seekTo(msec);
    }

    /**
     * 显示或隐藏字幕
     * 
     * @param bln
     *            true字幕显示，false字幕隐藏
     */
    public void setIsShowSubtitle(boolean bln) {
        // INVISIBLE hides the text but keeps the view's layout space.
        this.showSubtitle = bln;

        if (this.showSubtitle) {
            this.subtitleView.setVisibility(View.VISIBLE);
        } else {
            this.subtitleView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 启动本地字幕文件的播放
     * 
     * @param subtitlePath
     *            字幕文件路径，须以字幕类型结尾
     */
    public void startSubtitle(String subtitlePath) {
        // Local files skip the network and directory checks; only emptiness and the subtitle
        // suffix are verified.
        if (TextUtils.isEmpty(subtitlePath)) {
            SubtitleError.notifyErrorOccurred(context, "", this.errorCallback,
                    3002, "subtitlePath must not empty.");
        } else if (this.isSubtitleFileName(subtitlePath)) {
            this.loadSubtitle(subtitlePath, SubtitleSource.LOCAL);
        } else {
            SubtitleError.notifyErrorOccurred(context, subtitlePath, this.errorCallback,
                    3002, "subtitlePath must be end with subtitle type");
        }
    }

    /**
     * 下载网络字幕文件，下载到本地后自动播放字幕文件
     * 
     * @param urlPath
     *            待下载的字幕文件路径
     * @param localPath
     *            字幕文件下载到本地的全路径
     * @param delay
     *            延迟时间，单位毫秒
     * @param callback
     *            下载完成后的回调接口{@link com.baidu.cyberplayer.subtitle.utils.DownFinishCallback#onDownFinished}
     */
    public void startSubtitle(String urlPath, String localPath, int delay,
            DownFinishCallback callback) {
        /* 网络状态检查 */
        if (!NetworkUtils.isNetworkConnected(context)) {
            String errorMsg = "network not connected!";
            SubtitleError.notifyErrorOccurred(context, "", this.errorCallback,
                    3006, errorMsg);
            if (callback != null) {
                callback.onDownFinished(false, errorMsg);
            }
            return;
        }
        
        if (TextUtils.isEmpty(localPath)) {
            String errorMsg = "fullPath must not be empty!";
            SubtitleError.notifyErrorOccurred(context, "", this.errorCallback,
                    3002, errorMsg);
            if (callback != null) {
                callback.onDownFinished(false, errorMsg);
            }
            return;
        }

        // getParent is null for a bare name such as "x.srt", which is rejected. ensureDirWritable
        // and validateFileName report their own errors, so this branch only informs the callback;
        // a null parent is reported to the callback alone.
        String dirPath = new File(localPath).getParent();
        if (dirPath == null || !ensureDirWritable(dirPath) || !this.validateFileName(localPath)) {
            String errorMsg = "fullPath not writable or illegal!";
            if (callback != null) {
                callback.onDownFinished(false, errorMsg);
            }
            return;
        }

        this.downloadSubtitle(urlPath, localPath, delay, callback);
    }

    /**
     * 下载网络字幕文件，下载到本地后自动播放字幕文件
     * 
     * @param urlPath
     *            待下载的字幕文件路径
     * @param localDirPath
     *            字幕文件下载到的目录
     * @param localFileName
     *            字幕文件下载到本地的文件名
     * @param delay
     *            延迟时间，单位毫秒
     * @param callback
     *            下载完成后的回调接口{@link com.baidu.cyberplayer.subtitle.utils.DownFinishCallback#onDownFinished}
     */
    public void startSubtitle(String urlPath, String localDirPath, String localFileName, int delay,
            DownFinishCallback callback) {
        // Same flow as the full-path overload, except that the network error carries the URL and
        // the target path is built by joinPath.
        if (!NetworkUtils.isNetworkConnected(context)) {
            String errorMsg = "network not connected!";
            SubtitleError.notifyErrorOccurred(context, urlPath, this.errorCallback,
                    3006, errorMsg);
            if (callback != null) {
                callback.onDownFinished(false, errorMsg);
            }
            return;
        }
        
        if (TextUtils.isEmpty(localDirPath) || TextUtils.isEmpty(localFileName)) {
            String errorMsg = "params must not be empty!";
            SubtitleError.notifyErrorOccurred(context, "", this.errorCallback,
                    3002, errorMsg);
            if (callback != null) {
                callback.onDownFinished(false, errorMsg);
            }
            return;
        }

        // joinPath reports its own errors, so a null result only informs the callback.
        String localFullPath = joinPath(localDirPath, localFileName);
        if (localFullPath == null) {
            String errorMsg = "dir or fileName illegal!";
            if (callback != null) {
                callback.onDownFinished(false, errorMsg);
            }
            return;
        }
        this.downloadSubtitle(urlPath, localFullPath, delay, callback);
    }
}
