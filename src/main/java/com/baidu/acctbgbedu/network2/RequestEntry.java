/*
 * Pairs a request name with its parameters.
 */
package com.baidu.acctbgbedu.network2;

import com.baidu.commonx.base.net.RequestParams;

public class RequestEntry {

    public String name;
    public RequestParams params;

}
