/*
 * Handles the reply to the cloud-data sync request for CloudDataDownloadTask. When the body's
 * status.code is 0, it starts device polling if the loading UI is needed and hands the body to a
 * SyncSaveRunnable on a new thread. Every other outcome (request failure, empty body, nonzero code
 * or parse error) dismisses the loading dialog, calls onSyncSuccess and refreshes the activity
 * right away.
 */
package com.baidu.acctbgbedu.clouddata;

import org.json.JSONObject;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

class SyncResponseCallback extends NetworkResponseHandler
{

    @Override
    public void onFailure(RequestError error, String message)
    {
    	owner.loadingDialog.dismiss();
    	owner.onSyncSuccess();
    	owner.refreshActivity();
        
    }

    @Override
    public void onSuccess(HttpResponse2<String> httpResponse)
    {
        try
        {
            if (httpResponse != null && httpResponse.body != null && httpResponse.body.length() > 0)
            {
                JSONObject json = null;
                JSONObject status = null;
                json = new JSONObject(httpResponse.body);
                status = json.optJSONObject("status");
                // A reply without a status object makes optJSONObject return null, so this call
                // throws and the catch falls through to the shared ending below.
                if (status.optInt("code") == 0)
                {
                    if (owner.needsLoadingUi)
                    {
                        DeviceChecker.getInstance(owner.activity).startPolling();
                    }
                    (new Thread(new SyncSaveRunnable(this, httpResponse.body))).start();
                    // Returning here leaves dismissing and refreshing to the worker thread, which
                    // runs after the save.
                    return;
                }
                else
                {
                	owner.loadingDialog.dismiss();
                	owner.onSyncSuccess();
                	owner.refreshActivity();
                   
                    return;
                }
            }
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        owner.loadingDialog.dismiss();
        owner.onSyncSuccess();
        owner.refreshActivity();
    }

    final CloudDataDownloadTask owner;




    SyncResponseCallback(CloudDataDownloadTask task)
    {
        super();
        owner=task;
    }
}
