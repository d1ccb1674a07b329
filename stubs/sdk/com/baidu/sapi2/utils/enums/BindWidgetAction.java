/* Stand-in for the account SDK's bind-widget action: which mobile/email page SapiWebView shows. */
package com.baidu.sapi2.utils.enums;

public enum BindWidgetAction {
    BIND_MOBILE("绑定手机"), BIND_EMAIL("绑定邮箱"), REBIND_MOBILE("换绑手机"), REBIND_EMAIL("换绑邮箱"),
    UNBIND_MOBILE("解绑手机"), UNBIND_EMAIL("解绑邮箱");

    private final String title;

    BindWidgetAction(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
