/*
 * A Runnable that, when run, sends a non-null failure value's string form to the owner request's
 * listener as a pay error, together with the owner's activity.
 */
package com.baidu.acctbgbedu.pay;

class ErrorPoster implements Runnable {

    final UiCallbackAdapter owner;
    final Object            data;

    ErrorPoster(UiCallbackAdapter owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        if (this.data != null) {
            owner.request.listener.onPayError(owner.activity, this.data.toString());
        }
    }

}
