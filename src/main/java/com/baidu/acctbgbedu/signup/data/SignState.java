/*
 * Sign-in status values, each paired with an integer code; the code is what SignStore persists and
 * what the handler reads from the response's type field.
 */
package com.baidu.acctbgbedu.signup.data;

/**
 * 签到密码的状态
 */
public enum  SignState {
    HIDE(0,"隐藏"),
    NO_HISTORY(1, "无签到密码"),
    HISTORY_SIGNED(2, "有历史，今天已签到"),
    HISTORY_NOSIGNED_NOGROUP(3, "有历史，今天已签到，未加小组"),
    HISTORY_NOSIGNED_GROUP(4, "有历史，今天已签到，加入小组");
    private int code;
    private String message;

    private SignState(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }
}
