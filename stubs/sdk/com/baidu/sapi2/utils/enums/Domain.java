/*
 * Stand-in for the account SDK's runtime environment enum: which passport server set the
 * configuration names. The order is the one the app's environment picker uses (ordinal = index).
 */
package com.baidu.sapi2.utils.enums;

public enum Domain {
    DOMAIN_ONLINE, DOMAIN_RD, DOMAIN_QA
}
