/*
 * Sets the next loading message and advances the index. For example, index 5 over 3 messages shows
 * the message at slot 2.
 */
package com.baidu.acctbgbedu.forcelogin;

class MessageUpdateTask implements Runnable {

    final MessagePollTask poll;

    MessageUpdateTask(MessagePollTask messagePollTask) {
        poll = messagePollTask;
    }

    @Override
    public void run() {
        if (poll.task.loadingMessage != null) {
            try {
                poll.task.loadingMessage.setText(
                        poll.task.loadingMessages[poll.task.messageIndex % poll.task.loadingMessages.length]);
                poll.task.messageIndex++;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
