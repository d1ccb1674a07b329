/* Stand-in for the account SDK's QR login step; getName() is the value sent with the request. */
package com.baidu.sapi2.utils.enums;

public enum QrLoginAction {
    NOTICE("notice"), LOGIN("login"), CANCEL("cancel");

    private final String name;

    QrLoginAction(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
