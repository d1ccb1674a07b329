/*
 * Stand-in for the account SDK's result base: a result code (0 = success) and a message. The
 * codes below are the ones the stand-in's SapiAccountService and SapiWebView give.
 */
package com.baidu.sapi2.result;

public class SapiResult {
    public static final int RESULT_CODE_SUCCESS = 0;
    /** Empty user name or password. */
    public static final int ERROR_CODE_EMPTY_INPUT = 1;
    /** Wrong user name or password. */
    public static final int ERROR_CODE_LOGIN_FAILED = 2;
    /** No session, or the bduss given is not the one of a stored account. */
    public static final int ERROR_CODE_BDUSS_EXPIRED = 3;
    /** fillUserProfile: the account is already complete. */
    public static final int ERROR_CODE_COMPLETE_USER = 4;
    /** fillUsername: the account already has a user name. */
    public static final int ERROR_CODE_HAVE_USERNAME = 5;
    /** A value given to the call is missing or not valid. */
    public static final int ERROR_CODE_PARAMS = 6;
    /** The call needs the passport server or a third-party service, which the stand-in does not have. */
    public static final int ERROR_CODE_SERVER_UNAVAILABLE = 7;
    /** The device could not do its part (e.g. store a file). */
    public static final int ERROR_CODE_UNKNOWN = 8;

    private int resultCode = ERROR_CODE_SERVER_UNAVAILABLE;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
