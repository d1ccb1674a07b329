/*
 * Runs one push connection on its own thread: run() connects once, reads packets in a loop and
 * reports connect, heartbeat, message and disconnect events to an optional listener. On a read
 * timeout it sends a heartbeat and shortens the next wait, and a second timeout without any packet
 * ends the loop, as do I/O errors and null packets. Notifications are deduplicated per message
 * type through LocalStore and delivered only when their filter matches the tags. Both the
 * failed-connect path and the normal loop exit disconnect and report onDisconnected.
 */
package com.baidu.acctbgbedu.push.sdk;

import com.baidu.acctbgbedu.push.sdk.protocol.MessageNotification;
import com.baidu.acctbgbedu.push.sdk.protocol.PushPacket;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.Map;

public class MessageLooper extends Thread {
    private String userId;
    private int appId;
    private String channelId;
    private Map<String, String> tags;
    private MessageLooper.OnMessageListener messageListener;
    private Connection.OnRegisterSuccessListener registerListener;

    public MessageLooper(String userId, int appId, String channelId, Map<String, String> tags,
            MessageLooper.OnMessageListener messageListener, Connection.OnRegisterSuccessListener registerListener) {
        this.userId = userId;
        this.appId = appId;
        this.channelId = channelId;
        this.tags = tags;
        this.messageListener = messageListener;
        this.registerListener = registerListener;
    }

    private void notifyConnected() {
        if (messageListener != null) messageListener.onConnected();
    }
    private void notifyHeartbeat(long millis) {
        if (messageListener != null) messageListener.onHeartbeat(millis);
    }
    private void notifyMessage(String message) {
        if (messageListener != null) messageListener.onMessage(message);
    }
    private void notifyDisconnected() {
        if (messageListener != null) messageListener.onDisconnected();
    }

    @Override
    public void run() {
        Connection conn = new Connection(this.userId, this.appId, this.channelId, this.tags, this.registerListener);
        if (!conn.connect()) {
            conn.disconnect();
            notifyDisconnected();
            return;
        } else {
            notifyConnected();
        }

        // The read waits 60 s normally, but only 10 s once a heartbeat is pending, so a silent
        // server is noticed quickly.
        int idleTimeout = 60*1000; /* default timeout */
        boolean tokenUploaded = false;

        while (!Thread.currentThread().isInterrupted()) {
            try {
                PushPacket msg = conn.receiveWithTimeout(tokenUploaded ? 10*1000 : idleTimeout);
                if (msg != null) {
                    switch (msg.getType()) {
                        case 5: // message notification
                            MessageNotification msgNotf = (MessageNotification) msg;
                            long remoteId = msgNotf.getMsgNum(), type = msgNotf.getMessageType(),
                                    localId = LocalStore.getLastTime(type);
                            // Only numbers above the stored mark for this type pass. For example,
                            // stored 7 and remote 8 stores 8, and a replayed 8 is then ignored.
                            // The mark advances before filtering, so filtered-out messages are
                            // still consumed.
                            if (remoteId > localId) {
                                LocalStore.setLastTime(type, remoteId);
                                /* check filters' condition. */
                                Map<String, String> filter = msgNotf.getFilter();
                                // A null or empty filter delivers to everyone. Otherwise tags must
                                // be non-null and hold every filter key with an equal value:
                                // filter {grade:3} passes tags {grade:3, city:x} but fails
                                // {grade:4}.
                                boolean shouldNotify = (filter == null || filter.size() == 0);
                                if (!shouldNotify) {
                                    shouldNotify = (tags != null);
                                    Iterator<String> filterKeys = filter.keySet().iterator();
                                    while (shouldNotify && filterKeys.hasNext()) {
                                        String fK = filterKeys.next();
                                        if (!(tags.containsKey(fK) && filter.get(fK).equals(tags.get(fK)))) {
                                            shouldNotify = false;
                                        }
                                    }
                                }
                                if (shouldNotify) notifyMessage(((MessageNotification) msg).getData());
                            }
                            break;
                        case 4: // status
                            // A status packet clears the pending heartbeat, restoring the idle
                            // timeout. A type-5 packet does not, so the 10 s wait stays in force.
                            tokenUploaded = false;
                            break;
                    }
                    // The listener receives the timeout that the next read will use.
                    notifyHeartbeat(tokenUploaded ? 10*1000 : idleTimeout);
                } else {
                    // unknown packet, reconnect
                    break;
                }
            } catch (SocketTimeoutException spte) {
                // If sending the heartbeat fails, the flag stays false, so the next timeout tries
                // again instead of closing.
                if (!tokenUploaded) {
                    try {
                        conn.sendHeartbeat();
                        tokenUploaded = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    break;
                }
            } catch (IOException ie) {
                break;
            } catch (Exception e) {
                // Other exceptions, such as a failed cast of the packet, are printed and the loop
                // keeps reading.
                e.printStackTrace();
            }
        }

        if (conn != null) conn.disconnect();
        notifyDisconnected();
    }

    /**
     * Callbacks run on the looper thread. The heartbeat value is in milliseconds.
     */
    public static interface OnMessageListener {
        public void onConnected();
        public void onHeartbeat(long timeout);
        public void onMessage(String message);
        public void onDisconnected();
    }
}
