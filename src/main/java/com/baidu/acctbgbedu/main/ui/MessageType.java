/*
 * Message codes for the player's handler: each constant carries the integer used as Message.what,
 * senders use getCode and PlayerMessageHandler maps back with fromCode. The same constants also
 * serve as PlayerActivity's play state.
 */
package com.baidu.acctbgbedu.main.ui;

enum MessageType {
    DEFAULT(0),
    NET_ERROR(1),
    LOCAL_ERROR(2),
    VIDEO_PLAYING(3),
    VIDEO_PAUSE(4),
    VIDEO_FINISH(5),
    VIDEO_PLAY(6),
    VIDEO_CONTINUE(7),
    VIDEO_SEEK(8);

    private int code;

    private MessageType(int code) {
        this.code = code;
    }

    /**
     * Any code outside 0–8 falls back to DEFAULT, so fromCode(9) returns DEFAULT, which
     * PlayerMessageHandler ignores.
     */
    public static MessageType fromCode(int code) {
        MessageType type = DEFAULT;
        switch (code) {
            case 0:
                type = DEFAULT;
                break;
            case 1:
                type = NET_ERROR;
                break;
            case 2:
                type = LOCAL_ERROR;
                break;
            case 3:
                type = VIDEO_PLAYING;
                break;
            case 4:
                type = VIDEO_PAUSE;
                break;
            case 5:
                type = VIDEO_FINISH;
                break;
            case 6:
                type = VIDEO_PLAY;
                break;
            case 7:
                type = VIDEO_CONTINUE;
                break;
            case 8:
                type = VIDEO_SEEK;
                break;
        }
        return type;
    }

    public int getCode() {
        return this.code;
    }
}
