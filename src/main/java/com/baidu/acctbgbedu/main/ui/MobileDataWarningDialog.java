package com.baidu.acctbgbedu.main.ui;

/**
 * Asks for confirmation before playing over a mobile data connection. The array passes the video
 * fields to showConfirmDialog by position, so their order matters.
 */
final class MobileDataWarningDialog implements Runnable {
    final SecondActivity activity;
    final String sectionName;
    final String videoId;
    final String sectionId;
    final String videoUrl;

    MobileDataWarningDialog(SecondActivity secondActivity, String url, String videoPath, String knowledgeId,
                            String freePlayTime) {
        activity = secondActivity;
        videoUrl = url;
        videoId = videoPath;
        sectionId = knowledgeId;
        sectionName = freePlayTime;
    }

    public void run() {
        activity.showConfirmDialog(
                "温馨提示", "您的手机处于数据网络，" + "您确定要播放吗？", 0, false,
                new String[]{videoUrl, "", videoId, "h5", sectionId, sectionName});
    }
}
