/*
 * Runs the response handling off the delivering thread, then releases the busy flag, so a request
 * started inside the callback is still rejected.
 */
package com.baidu.acctbgbedu.signup.request;

class SignResponseRunnable implements Runnable{
    final SignResponseHandler handler;
    final String response;

    SignResponseRunnable(SignResponseHandler handler, String response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        handler.handleResponse(response);
        SignRequester.requesting.set(false);
    }
}
