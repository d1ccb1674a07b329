/*
 * Defers handling of a push broadcast until the HCE loader finishes. The receiver, context and
 * intent are captured when the callback is built and handed back unchanged to the receiver's
 * static processIntent once onLoadDone fires.
 */
package com.melnerio.android.pushclient;

import android.content.Context;
import android.content.Intent;

import com.baidu.wallet.hce.HceLoader.LoadCallback;

class PushLoadDoneCallback implements LoadCallback {
    final BDPushBroadCastReceiver receiver;
    final Context context;
    final Intent intent;

    PushLoadDoneCallback(BDPushBroadCastReceiver bDPushBroadCastReceiver, Context context, Intent intent) {
        this.receiver = bDPushBroadCastReceiver;
        this.context = context;
        this.intent = intent;
    }

    @Override // com.baidu.wallet.hce.HceLoader.LoadCallback
    public void onLoadDone() {
        BDPushBroadCastReceiver.processIntent(this.receiver, this.context, this.intent);
    }
}
