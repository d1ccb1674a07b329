/*
 * Both constants are fixed at compile time to the online domain. domain is the same value under a
 * second name, so switching environments means changing RUNTIME_ENVIRONMENT only.
 */
package com.baidu.acctbgbedu.widget.sapi;

import com.baidu.sapi2.utils.enums.Domain;

/**
 * The passport environment the app runs against: the account SDK is configured with
 * RUNTIME_ENVIRONMENT, and ApiUrls and PageUrls pick the online or the development hosts by
 * domain.
 */
public final class SapiEnvironment {

    public static final Domain RUNTIME_ENVIRONMENT = Domain.DOMAIN_ONLINE;

    public static final Domain domain = RUNTIME_ENVIRONMENT;
}
