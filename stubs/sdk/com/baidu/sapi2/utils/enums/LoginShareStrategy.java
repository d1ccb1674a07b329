/* Stand-in for the account SDK's option telling whether logins are shared with other apps. */
package com.baidu.sapi2.utils.enums;

public enum LoginShareStrategy {
    DISABLED, SILENT, CHOICE
}
