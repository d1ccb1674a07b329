/*
 * Sends a NetworkTask through its own client, with no retries and the app account's auth info.
 */
package com.baidu.acctbgbedu.network2;

import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;
import com.baidu.commonx.base.net.http.HttpMethod;

public class RequestDispatcher  {

    private NetworkTask task;

    public RequestDispatcher(NetworkTask task) {
        this.task = task;
    }

    public void dispatch() {

        RequestBuilder builder = task.buildRequest();
        if (builder == null) {
            return;
        }

        // Type 0 is sent as GET and 1 as POST. Any other type sends nothing, even though
        // buildRequest has already cleared the task's parameters.
        switch (task.getType()) {
            case 0:
                task.client.setRetryCount(0);
                task.client.request(HttpMethod.GET, builder.getUrl(),
                        builder.getParams(), task.getResponseHandler(),
                        AppAccountManager.getInstance().getAuthInfo());
                break;

            case 1:
                task.client.setRetryCount(0);
                task.client.request(HttpMethod.POST, builder.getUrl(),
                        builder.getParams(), task.getResponseHandler(),
                        AppAccountManager.getInstance().getAuthInfo());
                break;

        }

    }
}
