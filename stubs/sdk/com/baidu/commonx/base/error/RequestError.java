// Stand-in for the common base library's RequestError: a failed request with an error code
// (an HTTP status, or ERROR_IO when no response arrived).
package com.baidu.commonx.base.error;

public class RequestError extends Exception {

    public static final int ERROR_IO = -1;

    private final int errorCode;

    public RequestError(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return "RequestError(" + errorCode + "): " + getMessage();
    }
}
