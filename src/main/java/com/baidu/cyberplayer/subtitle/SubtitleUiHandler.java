/*
 * Receives worker reports on the thread that built the player. Terminal errors and completion stop
 * the player and quit its worker. Both kinds of error are passed to the error callback together
 * with the current subtitle path.
 */
package com.baidu.cyberplayer.subtitle;

import android.os.Handler;
import android.os.Message;

import com.baidu.cyberplayer.subtitle.utils.SubtitleError;

class SubtitleUiHandler extends Handler {
	
	final SubtitlePlayer owner;
	
	SubtitleUiHandler(SubtitlePlayer player) {
		super();
		this.owner = player;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            /*致命错误*/
            case SubtitlePlayer.MSG_ERROR_OCCUR_TERMINAL:
            	// playing is cleared first so that the public calls stop posting to a worker that
            	// is quitting.
            	owner.playing = false;
            	owner.syncHandler.removeCallbacksAndMessages(null);
            	owner.workerThread.quit();
            	SubtitleError err = (SubtitleError)msg.obj;
            	SubtitleError.notifyErrorOccurred(owner.context, owner.subtitlePath,
                        owner.errorCallback, err.errorCode, err.errorMsg);
                break;
            /*非致命错误*/
            case SubtitlePlayer.MSG_ERROR_OCCUR_NONTERMINAL:
            	err = (SubtitleError)msg.obj;
            	SubtitleError.notifyErrorOccurred(owner.context, owner.subtitlePath,
                        owner.errorCallback, err.errorCode, err.errorMsg);
                break;
            // Completion stops playback and quits the worker.
            case SubtitlePlayer.MSG_SUBTITLE_COMPLETE:
            	// Same shutdown as a terminal error, but nothing is reported.
            	owner.playing = false;
            	owner.syncHandler.removeCallbacksAndMessages(null);
            	owner.workerThread.quit();
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
