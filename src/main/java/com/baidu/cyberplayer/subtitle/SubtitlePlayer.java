/*
 * Plays one subtitle file against the video's clock using two handlers. Calls from the manager
 * post messages to a SubtitleSyncHandler on a private HandlerThread, and the worker reports errors
 * back through a SubtitleUiHandler on the thread that built the player. start must run first: it
 * starts the worker, picks the parser from the file suffix, attaches a renderer and queues the
 * load. Only after that do seekTo, speedUp, slowDown and sendDelay take effect, since each checks
 * playing. The type, parser and path fields are set here and read by the worker when it loads.
 */
package com.baidu.cyberplayer.subtitle;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.cyberplayer.core.BVideoView;
import com.baidu.cyberplayer.subtitle.utils.SubtitleError;
import com.baidu.cyberplayer.subtitle.utils.SubtitleErrorCallback;
import com.baidu.cyberplayer.utils.LogUtils;
import com.baidu.cyberplayer.utils.SubtitleController;
import com.baidu.cyberplayer.utils.SubtitleParser;
import com.baidu.cyberplayer.utils.SubtitleParserFactory;

public final class SubtitlePlayer implements SubtitleController {
    /*内部状态和消息*/
    static final int MSG_REQUEST_SUBTITLE = 1001;
    /**
     * The 100x codes are handled by SubtitleSyncHandler. MSG_START_SUBTITLE is the 40 ms polling
     * message, which keeps re-posting itself.
     */
    static final int MSG_START_SUBTITLE = 1002;
    static final int MSG_DO_SEEK = 1003;
    static final int MSG_SPEED_UP_SUBTITLE = 1004;
    static final int MSG_SLOW_DOWN_SUBTITLE = 1005;
    static final int MSG_SEND_DELAY_SUBTITLE = 1006;
    
    /*错误通知类型*/
    static final int MSG_ERROR_OCCUR_NONTERMINAL = 2002;
    static final int MSG_ERROR_OCCUR_TERMINAL = 2001;
    /*字幕播完 消息*/
    static final int MSG_SUBTITLE_COMPLETE = 2003;

    Context context;

    BVideoView videoView;
    /*背景线程和当前播放的字幕资源*/
    HandlerThread workerThread;

    SubtitleSyncHandler syncHandler;
    
    /**
     * Volatile because the UI handler clears it while the worker reads it in checkAndShow. It
     * becomes true only at the end of a successful start.
     */
    volatile boolean playing = false;
    
    /*播放相关*/
    SubtitleController.Listener playerCallback;
    
    private SubtitleView subtitleView;

    SubtitleErrorCallback errorCallback;
    
    /**
     * Built with Handler's no-argument constructor, so it is bound to the Looper of the thread
     * that constructs the player; that thread must have a Looper.
     */
    private Handler uiHandler;
    
    private SubtitlePlayer(Context context, BVideoView videoView,
            SubtitleView subtitleView, SubtitleErrorCallback onErrorListener) {
        this.uiHandler = new SubtitleUiHandler(this);

        this.context = context;
        this.videoView = videoView;
        this.subtitleView = subtitleView;
        errorCallback = onErrorListener;
    }

    /**
     * Returns null, after reporting code 3002, when the video view or subtitle view is missing;
     * callers must check for null.
     */
    static SubtitlePlayer create(Context context, BVideoView videoView,
            SubtitleView subtitleView, SubtitleErrorCallback onErrorListener) {
        if (videoView != null && subtitleView != null) {
            return new SubtitlePlayer(context, videoView, subtitleView, onErrorListener);
        }

        SubtitleError.notifyErrorOccurred(context, "", onErrorListener, 
        		3002,
                "videoView or subtitleView is null");
        return null;
    }

    /**
     * Wraps the code and text in a SubtitleError carried as the message object; SubtitleUiHandler
     * casts it back.
     */
    void sendError(Handler handler, int msg, int errCode, String errMsg) {
        SubtitleError err = new SubtitleError(errCode, errMsg);
        Message m = handler.obtainMessage();
        m.what = msg;
        m.obj = err;
        handler.sendMessage(m);
    }

    /**
     * Used when start is called while playing. It drops every queued worker message, including the
     * running poll loop, clears the shown subtitle and forgets the old file, but keeps the worker
     * thread.
     */
    private void resetPlayback() {
    	syncHandler.removeCallbacksAndMessages(null);
    	
        if (playerCallback != null) {
        	playerCallback.onSubtitleChanged(null);
        }
        
        subtitlePath = null;
        parser = null;
    }

    /**
     * A path matching none of the suffixes marks subtitleType as unknown and reports an error.
     */
    private void setSubtitleFile(String subtitlePath) {
        // ass and ssa map to type 1 and srt to 0, matched case-insensitively; anything else maps
        // to -1, and a parser is created only for a known type.
        this.subtitlePath = subtitlePath;
        
        String lowerPath = subtitlePath.toLowerCase();
        if (lowerPath.endsWith(".ass") || lowerPath.endsWith(".ssa")) {
        	subtitleType = 1;
        } else if (lowerPath.endsWith(".srt")) {
        	subtitleType = 0;
        } else {
        	subtitleType = -1;
        }
        
        if (subtitleType != 1) {
            if (subtitleType != 0) {
                LogUtils.error("Subtitle", 
                		"Unknown type of the file");
                sendError(uiHandler,
                		MSG_ERROR_OCCUR_TERMINAL,
                		3003,
                		"Unknown type of the file");
                return;
            }
        }

        parser = SubtitleParserFactory.getInstance().createParser(subtitleType);
    }

    private void startWorker() {
        // A new thread is started each time start finds the player not playing.
        workerThread = new HandlerThread("subtitle Thread");
        workerThread.start();
        
        syncHandler = new SubtitleSyncHandler(this,
        		workerThread.getLooper(), uiHandler);
    }

    private void attachRenderer() {
        SubtitleRenderer postSubtitleRenderer = null;
        // Only type 0 (srt) gets a SubtitleRenderer; for type 1 the view receives a null drawer.
        switch (getSubtitleType()) {
            case 0:
            	postSubtitleRenderer = new SubtitleRenderer();
                break;
        }
        subtitleView.setSubtitleDrawer(postSubtitleRenderer);
    }

    private void sendSeek(int msec) {
        if(syncHandler != null) {
        	// The pending poll is removed because the seek handler posts a fresh one; otherwise
        	// two polling loops would run at once.
        	syncHandler.removeMessages(SubtitlePlayer.MSG_START_SUBTITLE);
        	
            Message msg = syncHandler.obtainMessage(MSG_DO_SEEK);
            msg.arg1 = msec;
            syncHandler.sendMessage(msg);
        }
    }
    
    int subtitleType;
    /*字幕文件对象,解析字幕内容的对象*/
    SubtitleParser parser;
    String subtitlePath;

    public int getSubtitleType() {
        return subtitleType;
    }

    public void release() {
        playing = false;
        
        if(syncHandler != null) {
        	/*停止worker线程*/
        	syncHandler.removeCallbacksAndMessages(null);
            // syncHandler keeps its reference, and since playing is now false, a later start
            // builds a new worker thread.
            workerThread.quit();
        }
        
        subtitlePath = null;
        parser = null;

        LogUtils.debug("Subtitle", "The Subtitle  released.");
    }

    boolean isPlaying() {
        return playing;
    }

    public void seekTo(int msec) {
        // Seeks made before start or after a stop are dropped.
        if (!isPlaying()) {
            return;
        }

        if (msec < 0)
            return;

        if (playerCallback != null) {
        	// The shown subtitle is cleared at once on the calling thread; the worker shows the
        	// right one on its first poll after the seek.
        	playerCallback.onSubtitleChanged(null);
        }
        sendSeek(msec);
    }

    public void setCallback(SubtitleController.Listener callback) {
        playerCallback = callback;
    }

    public void start(String subtitlePath) {
        if (TextUtils.isEmpty(subtitlePath)) {
            SubtitleError.notifyErrorOccurred(context, "", errorCallback,
                    3002,
                    "start subtitle uriString is null!");
            return;
        }
        
        // A second start while playing reuses the worker; otherwise a new worker is started.
        if (playing) {
            resetPlayback();
        } else {
            /*worker线程启动*/
            startWorker();
        }
        
        setSubtitleFile(subtitlePath);
        // For an unknown type, setSubtitleFile has already posted a terminal error that makes the
        // UI handler stop the player and quit the worker, so nothing is queued here.
        if (subtitleType == -1) {
            return;
        }
        
        /*渲染器关联*/
        attachRenderer();
        
        /*开始字幕渲染*/
        syncHandler.sendEmptyMessage(MSG_REQUEST_SUBTITLE);
        // Set only after the load message is queued; sendDelay and the sync calls made before this
        // point are ignored.
        playing = true;
    }

    /**  以下为延迟字幕用到的函数  **/
    void speedUp(int delta) {
        if (!isPlaying() || syncHandler == null) {
            return;
        }

        // Removed because the worker's speed-up handling posts a new poll.
        syncHandler.removeMessages(MSG_START_SUBTITLE);
        
        Message msg = syncHandler.obtainMessage();
        msg.what = MSG_SPEED_UP_SUBTITLE;
        msg.arg1 = delta;
        syncHandler.sendMessage(msg);
    }

    void slowDown(int delta) {
        if (!isPlaying() || syncHandler == null)
            return;
        syncHandler.removeMessages(MSG_START_SUBTITLE);
        
        Message msg = syncHandler.obtainMessage();
        msg.what = MSG_SLOW_DOWN_SUBTITLE;
        msg.arg1 = delta;
        syncHandler.sendMessage(msg);
    }

    void sendDelay(int delta) {
        if (!isPlaying() || syncHandler == null)
            return;

        // Unlike speedUp and slowDown, this leaves the poll loop alone, because the worker only
        // stores the value.
        Message msg = syncHandler.obtainMessage();
        msg.what = MSG_SEND_DELAY_SUBTITLE;
        msg.arg1 = delta;
        syncHandler.sendMessage(msg);
    }
}
