/*
 * Decides whether a chapter's course zip is due to be fetched again, using the last successful
 * fetch time kept in private SharedPreferences. fetchZipIfDue checks isUpdateDue and, if it is
 * due, starts a thread running ChapterRequestTask. The success path of that task writes the new
 * time through saveLastTime.
 */
package com.baidu.acctbgbedu.main.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.acctbgbedu.utils.AppHelper;

/**
 * 控制课程包zip的更新。默认间隔6小时
 */
public final class ZipUpdateChecker {

    /** 更新课程包zip文件的间隔。默认6小时 */
    private static final int UPDATE_ZIP_INTERVAL = 6 * 60 * 60 * 1000;

    /** 拉取课程包zip的sp key */
    private static final String DOWNLOAD_ZIP_SP_NAME = "download_zip_sp";

    /** 上一次下载课程包zip的时间的key */
    private static final String LAST_UPDATE_DOWNLOAD_ZIP_TIME_KEY = "time";

    /** 保存最后更新日期 */
    final void saveLastTime(long time) {
        final SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(DOWNLOAD_ZIP_SP_NAME,
                Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sp.edit();
        editor.putLong(LAST_UPDATE_DOWNLOAD_ZIP_TIME_KEY, time);
        // commit writes synchronously on the calling thread; here that is the request callback,
        // before the caller's handler is told.
        editor.commit();
    }

    /**
     * 获取最后更新日期。
     * 
     * @return 0 - 代表当前无数据，
     */
    private long getLastTime() {
        final SharedPreferences sp = AppHelper.getAppContext().getSharedPreferences(DOWNLOAD_ZIP_SP_NAME,
                Context.MODE_PRIVATE);
        return sp.getLong(LAST_UPDATE_DOWNLOAD_ZIP_TIME_KEY, 0);
    }

    final long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * 如果达到更新拉取课程包zip的时间则拉取zip包。<br>
     * <b>结果在回调中</b>
     */
    public void fetchZipIfDue(String chapterId, NetworkResponseHandler callback) {
        if (callback == null) {
            return;
        }
        if (isUpdateDue()) {
            // When the update is not due, no request runs and the callback is never called.
            new Thread(new ChapterRequestTask(this, chapterId, callback)).start();
        }
    }

    /**
     * 最后一次更新离目前，是否已经达到设定的拉取间隔。默认为6小时
     */
    public boolean isUpdateDue() {
        // With nothing stored, getLastTime returns 0, so the gap equals the current time, far
        // above 21,600,000 ms, and the update is due. abs also makes a stored time more than six
        // hours in the future count as due.
        return Math.abs(getLastTime() - currentTime()) >= UPDATE_ZIP_INTERVAL;
    }
}
