/* Stand-in for the account SDK's option: third-party logins offered on the login page. */
package com.baidu.sapi2.utils.enums;

public enum FastLoginFeature {
    TX_QQ_WEBVIEW, SINA_WEIBO_WEBVIEW, TX_WEIXIN_SSO
}
