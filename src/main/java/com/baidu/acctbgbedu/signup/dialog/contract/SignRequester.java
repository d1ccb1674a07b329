package com.baidu.acctbgbedu.signup.dialog.contract;

import com.baidu.acctbgbedu.signup.dialog.view.listener.SignResultListener;

/**
 * des:  MVP的契约;表示签到的各种方式
 */

public interface SignRequester {
     /*
         content是签到接口所需要的内容，SignResultListener统一了签到后的回调逻辑
     */
    void request(String content, SignResultListener listener);
}
