/* Stand-in for the account SDK's option: what a social account is asked to bind after login. */
package com.baidu.sapi2.utils.enums;

public enum BindType {
    BIND_MOBILE
}
