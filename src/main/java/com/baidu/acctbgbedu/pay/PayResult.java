/*
 * Holds a page value and a result code, both public and mutable.
 */
package com.baidu.acctbgbedu.pay;

public class PayResult {

    public int fromPage;
    public int resultCode;

    public PayResult(int page, int code) {
        this.fromPage = page;
        this.resultCode = code;
    }

}
