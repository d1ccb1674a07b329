/*
 * A Runnable that, when run, passes the response, cast to String, to the request's
 * forwardToListener; PayRequestTask always supplies a String.
 */
package com.baidu.acctbgbedu.pay;

class SuccessPoster implements Runnable {

    final UiCallbackAdapter owner;
    final Object            data;

    SuccessPoster(UiCallbackAdapter owner, Object data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void run() {
        owner.request.forwardToListener(owner.activity, (String) this.data);
    }

}
