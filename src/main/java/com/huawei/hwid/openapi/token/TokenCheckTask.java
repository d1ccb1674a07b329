/*
 * Runs a token check for TokenAuthorizer. When login is still allowed it reports a statistics
 * start event and asks AccountApi for a token through a TokenResultCallback that wraps this task.
 * onCheckFail retries the login only when the task was built with shouldRetry set.
 */
package com.huawei.hwid.openapi.token;

import java.util.HashMap;

import com.huawei.hwid.openapi.AccountApi;
import com.huawei.hwid.openapi.quicklogin.QuickLoginConfig;
import com.huawei.hwid.openapi.quicklogin.datatype.StatEvent;
import com.huawei.hwid.openapi.quicklogin.util.report.EventReporter;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

/**
 * 校验Token
 */
class TokenCheckTask implements Runnable
{
	boolean shouldRetry = false;
	private String token = null;

	HashMap extras = null;

	final TokenAuthorizer owner;

	public TokenCheckTask(TokenAuthorizer owner, String token, boolean shouldRetry) {
		this.owner = owner;
		this.token = token;
		this.shouldRetry = shouldRetry;
	}

	final void onCheckFail()
	{
		Logger.debug(TokenAuthorizer.TAG, "come in check*********Fail:" + shouldRetry);
		if (shouldRetry)
		{
			owner.retryLogin();
		}
		else
		{
			return;
		}
	}

	@Override
	public void run()
	{
		// When the owner's canLogin flag has been cleared, as by LoginClickListener, the task does
		// nothing.
		if (owner.canLogin)
		{
			StatEvent statEvent = new StatEvent(owner.context.getApplicationContext(), "106");
			EventReporter.getInstance().reportStart(owner.context.getApplicationContext(), statEvent);
			
			Logger.debug(TokenAuthorizer.TAG, "===" + QuickLoginConfig.getInstance().getAccountName());
			AccountApi.getToken(owner.context, new TokenResultCallback(this), token, -1, QuickLoginConfig.getInstance()
					.getAccountName());
		}
	}
}
