/*
 * Runs player actions on the given looper's thread by turning each message code into a MessageType
 * and calling the matching PlayerActivity method. VIDEO_PLAY takes a String from obj and
 * VIDEO_SEEK the target position from arg1. DEFAULT and unknown codes do nothing.
 */
package com.baidu.acctbgbedu.main.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlayerMessageHandler extends Handler {
    final PlayerActivity activity;

    public PlayerMessageHandler(PlayerActivity playerActivity, Looper looper) {
        super(looper);
        this.activity = playerActivity;
    }

    @Override
    public void handleMessage(Message message) {
        MessageType type = MessageType.fromCode(message.what);
        switch (type) {
            case NET_ERROR:
                this.activity.showNetworkError();
                break;
            case LOCAL_ERROR:
                this.activity.showPlayError();
                break;
            case VIDEO_PLAYING:
                this.activity.updateProgress();
                break;
            case VIDEO_PLAY:
                // obj must be a String or null here, or the cast throws.
                this.activity.playVideo((String) message.obj);
                break;
            case VIDEO_CONTINUE:
                this.activity.resumePlayback();
                break;
            case VIDEO_PAUSE:
                this.activity.pausePlayback();
                break;
            case VIDEO_SEEK:
                this.activity.seekTo(message.arg1);
                break;
            case VIDEO_FINISH:
                this.activity.onPlaybackFinished();
                break;
        }
    }
}
