// Stand-in for the cloud SDK's BaiduException: why a share failed.
package com.baidu.cloudsdk;

public class BaiduException extends Exception {

    private static final long serialVersionUID = 1L;

    public BaiduException(String message) {
        super(message);
    }
}
