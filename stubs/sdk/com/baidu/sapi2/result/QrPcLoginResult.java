/* Stand-in for the account SDK's result of one SapiAccountService call (see SapiResult). */
package com.baidu.sapi2.result;

public class QrPcLoginResult extends SapiResult {
    public String country;
    public String province;
    public String city;
}
