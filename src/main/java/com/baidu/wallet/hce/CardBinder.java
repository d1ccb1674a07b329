/*
 * Serves as a load callback: once loading is done, it copies its card number into the shared
 * manager field and only then starts a CardActivationTask for that manager. applyAndActivateCard
 * later sends that number in its card request.
 */
package com.baidu.wallet.hce;

import com.baidu.wallet.hce.HceManager.CardActivationTask;
import com.baidu.wallet.hce.HceManager.LoadCallback;

class CardBinder implements LoadCallback {

    final HceManager manager;

    final String cardNumber;

    CardBinder(HceManager manager, String number) {
        this.manager = manager;
        cardNumber = number;
    }

    @Override
    public void onLoadDone() {
        manager.cardNumber = cardNumber;
        CardActivationTask loadTask = new CardActivationTask(manager);
        loadTask.start();
    }
}
