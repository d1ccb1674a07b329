/*
 * Runs on the subtitle worker thread and owns the parsed item list and the playback cursor. A load
 * message resets state, parses the file and starts a poll loop. Every 40 ms that loop reads the
 * video position, adds the delay and manual adjustment, moves the cursor and tells the player's
 * listener which item to show or clear. Seek, speed-up, slow-down and delay messages change the
 * cursor or the offsets between polls. Because the load message resets both offsets, delay
 * messages must arrive after it.
 */
package com.baidu.cyberplayer.subtitle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.cyberplayer.utils.LogUtils;
import com.baidu.cyberplayer.utils.SubtitleItem;
import com.baidu.cyberplayer.utils.SubtitleParserFactory;

import java.util.ArrayList;

class SubtitleSyncHandler extends Handler {
	
	final SubtitlePlayer owner;
    /*延迟字幕相关*/
    private volatile int offsetDelay = 0;
    /**
     * Manual sync value from speedUp or slowDown, also added to the position; a negative value
     * matches the video against earlier subtitle times.
     */
    private volatile int adjustDelta= 0;
    private Handler uiHandler;
    
    private ArrayList<SubtitleItem> items;
    private boolean ready = false;
    private long currentPosition = 0;
    /**
     * Index of the current or next item. The scans and searches move it, and checkAndShow reads
     * it.
     */
    private int nextIndex = 0;
    
    public SubtitleSyncHandler(SubtitlePlayer owner, Looper looper, Handler handler) {
        super(looper);
        this.owner = owner;
        uiHandler = handler;
        
    }
    
    /**
     * Picks a direction by comparing position with the end of the current item, then searches only
     * that side of the list; a position equal to that end time keeps the current index.
     */
    private void seekIndexNear(int position) {
        SubtitleItem seekItem = items.get(nextIndex);
        if (position > seekItem.getEndTime()) {
            binarySearchIndex(position, nextIndex, items.size() - 1);
        } else if (position < seekItem.getEndTime()) {
            binarySearchIndex(position, 0, nextIndex - 1);
        }
    }
    
    /**
     * Looks for the item whose predecessor ends at or before position and which itself ends at or
     * after it. For example, ends [1000, 3000, 6000] with position 4000 give index 2. The search
     * stops at the middle of the range once the range collapses or the middle reaches either end
     * of the list.
     */
    private void binarySearchIndex(int position, int start, int end) {
        int middle = (start + end)/2;
        
        if (start == end || middle == 0 || middle == items.size() - 1) {
            nextIndex = middle;
            return;
        }
        
        SubtitleItem item = items.get(middle);
        SubtitleItem lastItem = items.get(middle - 1);
        if (position >= lastItem.getEndTime()) {
            if (position <= item.getEndTime()) {
                nextIndex = middle;
            } else {
                binarySearchIndex(position, middle + 1, end);
            }
        } else {
            binarySearchIndex(position, 0, middle);
        }
    }
    
    /**
     * The cast requires the parser to return an ArrayList. A null or empty result counts as a
     * failed load.
     */
    private boolean loadItems() {
        if (owner.parser == null) {
            owner.parser = SubtitleParserFactory.getInstance().createParser(owner.subtitleType);
        }
        this.items = (ArrayList<SubtitleItem>) owner.parser.parse(owner.subtitlePath);
        if (this.items == null || this.items.size() == 0) {
            return false;
        }
        return true;
    }
    
    /**
     * Also zeroes both offsets, which is why a delay handled before the load request would be
     * lost.
     */
    private void reset() {
        if (items != null) {
            items.clear();
        }
        ready = false;
        this.adjustDelta = 0;
        currentPosition = 0;
        nextIndex = 0;
        offsetDelay = 0;
    }
    
    /**
     * Example: video at 10000 ms, delay 2000 and adjustment -500 give 11500; a negative sum is
     * clamped to 0. Callers wrap this call in a catch.
     */
    private void updatePosition() {
        currentPosition = owner.videoView.getCurrentPositionInMsec();
        currentPosition += offsetDelay + adjustDelta;
        if(currentPosition < 0) {
            currentPosition = 0;
        }
    }
    
    /*播放器级别检查是否需要进行字幕的显示或隐藏*/
    private void checkAndShow() {
        // For an item from 1000 to 3000, position 500 clears the view and 2000 shows the item.
        // Both tests are strict, and both need the player to be playing.
        advanceIndex();
        SubtitleItem currentItem = items.get(nextIndex);
        if (owner.playing && currentItem.getStartTime() > currentPosition) {
            if (owner.playerCallback != null) {
            	owner.playerCallback.onSubtitleChanged(null);
            }
        } else if (owner.playing && currentItem.getStartTime() < currentPosition && currentItem.getEndTime() > currentPosition) {
            if (owner.playerCallback != null) {
            	owner.playerCallback.onSubtitleChanged(currentItem);
            }
        }
    }
    
    /*字幕播放过程中向前查找*/
    private void advanceIndex() {
        // Moves forward, starting at the cursor, to the first item that ends after the position;
        // if none does, the cursor stays put. Ends [1000, 3000] at position 2500 with cursor 0
        // give 1.
        for (int i = nextIndex; i < items.size(); i++) {
            SubtitleItem item = items.get(i);
            if (currentPosition < item.getEndTime()) {
                nextIndex = i;
                break;
            }
        }
    }

    /*字幕显示延时时回退查找*/
    private void rewindIndex() {
        for (int i = nextIndex; i >= 0; i--) {
            SubtitleItem item = items.get(i);
            if (currentPosition < item.getEndTime()) {
                nextIndex = i;
                break;
            }
        }
        nextIndex = 0;
    }
    
    void tick() {
        // Polls only while the video plays, so a paused video keeps its last subtitle. A position
        // error is reported as non-terminal and skips this tick.
        if (owner.videoView.isPlaying()) {
            try {
                updatePosition();
            } catch (Exception e) {
                LogUtils.info("Subtitle", 
                		"BVideoView getCurrent position err ", e);
                owner.sendError(uiHandler,  
                		SubtitlePlayer.MSG_ERROR_OCCUR_NONTERMINAL, 
                		3004, 
                		"BVideoView getCurrent position err ");
                return;
            }
            checkAndShow();
        }
    }

    /*worker线程的消息处理函数*/
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            /*加载字幕文件*/
            case SubtitlePlayer.MSG_REQUEST_SUBTITLE:
                // Reset comes first so that items and offsets from the previous file do not leak
                // into the new one.
                reset();
                // A failed parse posts a terminal error, so the UI handler stops the player and
                // quits this thread; no poll is started.
                if (loadItems()) {
                    this.ready = true;
                    LogUtils.debug("Subtitle", "subtitle success");
                    /*字幕文件加载完成，发送消息启动加载播放*/
                    sendEmptyMessage(SubtitlePlayer.MSG_START_SUBTITLE);
                } else {
                    /*通知播放器当前字幕加载失败*/
                    owner.sendError(uiHandler,
                            SubtitlePlayer.MSG_ERROR_OCCUR_TERMINAL, 
                            3003, 
                            "parse subtitle failed");
                    LogUtils.debug("Subtitle", "subtitle fail");
                }
                break;
            /*定时检查字幕显示*/
            case SubtitlePlayer.MSG_START_SUBTITLE:
                if (this.ready) {
                    tick();
                }
                // Re-posts itself even while not ready, so one loop keeps running until the queue
                // is cleared; code that posts a new START removes the pending one first.
                sendEmptyMessageDelayed(SubtitlePlayer.MSG_START_SUBTITLE, 40);
                break;
            /*跳转播放位置*/
            case SubtitlePlayer.MSG_DO_SEEK:
                if (ready) {
                	// The same offsets as the poll are added, so the cursor is found in subtitle
                	// time: a seek to 5000 with delay 2000 searches at 7000.
                	int destPosition = msg.arg1 + offsetDelay + adjustDelta;
                    if (destPosition < 0) {
                        destPosition = 0;
                    }
                    this.seekIndexNear(destPosition);
                    sendEmptyMessage(SubtitlePlayer.MSG_START_SUBTITLE);
                } else {
                    // Re-posted with the same target until the items are loaded.
                    Message newMsg = obtainMessage(SubtitlePlayer.MSG_DO_SEEK);
                    newMsg.arg1 = msg.arg1;
                    sendMessage(newMsg);
                }
                break;
            /*字幕加速*/
            case SubtitlePlayer.MSG_SPEED_UP_SUBTITLE:
            	// speedUp removed the pending poll, so this posts the only one.
            	adjustDelta = msg.arg1;
                LogUtils.debug("Subtitle", 
                		"subtitle speed up, mAdjustDelta: "
                + adjustDelta);
                sendEmptyMessage(SubtitlePlayer.MSG_START_SUBTITLE);
                break;
            /*字幕减速，回退查找字幕*/
            case SubtitlePlayer.MSG_SLOW_DOWN_SUBTITLE:
            	adjustDelta = msg.arg1;
                
                // Before the load there is no list to search, so the value is only stored and
                // polling resumes.
                if (!ready) {
                    sendEmptyMessageDelayed(SubtitlePlayer.MSG_START_SUBTITLE, 40);
                    break;
                }
                
                try {
                    updatePosition();
                } catch (Exception e) {
                    LogUtils.info("Subtitle", 
                    		"BVideoView getCurrent position err ", e);
                    owner.sendError(uiHandler, 
                    		SubtitlePlayer.MSG_ERROR_OCCUR_NONTERMINAL, 
                    		3004, 
                    		"BVideoView getCurrent position err ");
                    sendEmptyMessageDelayed(SubtitlePlayer.MSG_START_SUBTITLE, 40);
                    break;
                }
                // advanceIndex only moves forward, so a lower adjustment needs this backward pass
                // before polling resumes.
                rewindIndex();
                
                LogUtils.debug("Subtitle", 
                		"subtitle slow down, mAdjustDelta: "
						+ adjustDelta
						+ " mNextItemPosition: "
						+ nextIndex);
                sendEmptyMessage(SubtitlePlayer.MSG_START_SUBTITLE);
                break;
            
            /*设置字幕延迟*/
            case SubtitlePlayer.MSG_SEND_DELAY_SUBTITLE:
            	// Only stored; the next poll or seek picks it up.
            	offsetDelay = msg.arg1;
                break;
            default:
                super.handleMessage(msg);
        }
    }
}
