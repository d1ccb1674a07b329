/* Stand-in for the account SDK's on/off option used by its configuration. */
package com.baidu.sapi2.utils.enums;

public enum Switch {
    OFF, ON
}
