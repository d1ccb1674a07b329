// Stand-in for the WeChat SDK's BaseReq: a request from the WeChat app.
package com.tencent.mm.sdk.modelbase;

/**
 * Empty here, unlike the WeChat SDK's BaseReq, which has transaction and getType.
 */
public abstract class BaseReq {
}
