/* Stand-in for the account SDK's QR app-login response: where the login was made. */
package com.baidu.sapi2.shell.response;

public class QrAppLoginResponse extends SapiResponse {
    public String country;
    public String province;
    public String city;
}
