// Stand-in for the common base library's request method enum.
package com.baidu.commonx.base.net.http;

public enum HttpMethod {
    GET, POST
}
