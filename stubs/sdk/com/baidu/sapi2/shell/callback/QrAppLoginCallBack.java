/*
 * Stand-in for the account SDK's QR app-login callback (older form): besides SapiCallBack's
 * outcomes it has the QR-specific ones, and onFinish after any of them.
 */
package com.baidu.sapi2.shell.callback;

import com.baidu.sapi2.shell.response.SapiResponse;

public abstract class QrAppLoginCallBack implements SapiCallBack<SapiResponse> {
    public abstract void onFinish();

    public abstract void onBdussInvalid();

    public abstract void onQrCodeInvalid();

    public abstract void onUserNotNormalized();
}
