/*
 * Runs one request on its own thread. It sends the request through HttpSender, captures the first
 * Set-Cookie header, parses the response into a Bundle, stamps a ret_code and passes the Bundle to
 * the callback. Any exception in run, including one thrown by onSuccess itself, is logged and
 * reported through onFailure.
 */
package com.huawei.hwid.openapi.quicklogin.task;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hwid.openapi.quicklogin.request.BaseRequest;
import com.huawei.hwid.openapi.quicklogin.request.SmsAuthRequest;
import com.huawei.hwid.openapi.quicklogin.request.task.callback.RequestCallback;
import com.huawei.hwid.openapi.quicklogin.request.task.error.ErrorFactory;
import com.huawei.hwid.openapi.quicklogin.request.task.http.HttpSender;
import com.huawei.hwid.openapi.quicklogin.util.log.LogSanitizer;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

class RequestThread extends Thread
{
  private static String logTag = "HwID_OpenSDK_LOG_quicklogin[300104/300104]";
  Context context = null;
  BaseRequest request = null;
  RequestCallback callback = null;

  RequestThread(Context context, BaseRequest request, RequestCallback callback)
  {
    this.context = context;
    this.request = request;
    this.callback = callback;
  }

  @Override
  public void run()
  {
    try
    {
      HttpResponse response = HttpSender.execute(this.context, this.request.createHttpRequest());
      Header[] headers = response.getHeaders("Set-Cookie");
      // Defaults to an empty string so setCookie never receives null; parseLoginResult skips empty
      // cookies.
      String cookie = "";
      if (headers.length > 0)
        cookie = headers[0].getValue();
      // Only SmsAuthRequest takes the cookie, and it must be stored before the response is parsed
      // so the login result can include it.
      if ((this.request instanceof SmsAuthRequest))
        ((SmsAuthRequest)this.request).setCookie(cookie);
      Bundle bundle = this.request.parseHttpResponse(response);
      // A request that fails its own check still goes to onSuccess, with ret_code 1000 instead of
      // 1; onFailure is kept for exceptions.
      if (this.request.isSuccess(bundle))
        bundle.putInt("ret_code", 1);
      else
        bundle.putInt("ret_code", 1000);
      String content = bundle.getString("res_content");
      Logger.debug(logTag, "return info:" + LogSanitizer.mask(content, true));
      this.callback.onSuccess(this.request, bundle);
    }
    catch (Exception exception)
    {
      Logger.warn(logTag, exception.toString(), exception);
      this.callback.onFailure(this.request, ErrorFactory.fromMessage(exception.toString()));
    }
  }
}
