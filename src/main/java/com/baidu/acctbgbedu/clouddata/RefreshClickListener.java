/*
 * Click handler that asks the owning CloudDataDownloadTask to refresh its activity, keeping no
 * other state.
 */
package com.baidu.acctbgbedu.clouddata;

import android.view.View;

class RefreshClickListener
    implements android.view.View.OnClickListener
{

    @Override
    public void onClick(View view)
    {
        owner.refreshActivity();
    }

    final CloudDataDownloadTask owner;

    RefreshClickListener(CloudDataDownloadTask task)
    {
    	this.owner=task;
    }
}
