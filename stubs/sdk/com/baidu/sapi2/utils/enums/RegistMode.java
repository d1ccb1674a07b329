/* Stand-in for the account SDK's option: which registration page the SDK offers. */
package com.baidu.sapi2.utils.enums;

public enum RegistMode {
    FAST
}
