/*
 * Thread that passes one reply string to handler.handleResponse once it is started.
 */
package com.baidu.acctbgbedu.signup.dialog.presenter;

/**
 * Parses the sign-in reply off the thread that delivered it.
 */
class ResponseParser extends Thread {
    final SignResponseHandler handler;
    final String response;

    ResponseParser(SignResponseHandler handler, String response) {
        this.handler = handler;
        this.response = response;
    }

    @Override
    public void run() {
        // Runs on this new thread, not on the one that called start.
        handler.handleResponse(response);
    }
}
