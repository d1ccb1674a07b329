/*
 * HTTP callback for string responses. Failures are logged at verbose level with the raw result.
 */
package com.baidu.acctbgbedu.network2;

import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;
import com.baidu.commonx.base.net.callback.HttpCallback;

public class NetworkResponseHandler extends HttpCallback<String> {


    @Override
    public void onFailure(RequestError error, String result) {
        LogUtils.logVerbose("BaseGetDateFromNetwork", "BaseGetDateFromNetwork result:" + result);
    }

    @Override
    public void onSuccess(HttpResponse2<String> result) {

        try {
            // The body is read only when the response and its data are non-null and non-empty.
            if (result != null && result.data != null && result.data.length() > 0) {
                String response = result.data;
                // response 解析的数据
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
