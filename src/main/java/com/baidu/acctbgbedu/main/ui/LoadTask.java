/*
 * Thread that hands one HTTP response to the loader's handleResponse, so JSON parsing and database
 * reads run off the calling thread.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.commonx.base.net.HttpResponse2;

class LoadTask extends Thread {

    final SecondPageLoader owner;
    final HttpResponse2   response;
	
    LoadTask(SecondPageLoader owner, HttpResponse2 response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public void run() {
    	owner.handleResponse(response);
    }
}
