/*
 * Asks the activity to show a confirm dialog warning that the phone is on a mobile data network,
 * passing the playback details along.
 */
package com.baidu.acctbgbedu.main.ui;

final class MobileDataWarningDialog implements Runnable {
    final SecondActivity activity;
    final String playFrom;
    final String videoPath;
    final String sectionId;
    final String contentId;

    MobileDataWarningDialog(SecondActivity secondActivity, String contentId, String videoPath, String sectionId,
                            String playFrom) {
        activity = secondActivity;
        this.contentId = contentId;
        this.videoPath = videoPath;
        this.sectionId = sectionId;
        this.playFrom = playFrom;
    }

    public void run() {
        // The array is positional, so reordering its entries changes what the dialog receives.
        activity.showConfirmDialog(
                "温馨提示", "您的手机处于数据网络，" + "您确定要播放吗？", 0, false,
                new String[]{contentId, "", videoPath, "h5", sectionId, playFrom});
    }
}
