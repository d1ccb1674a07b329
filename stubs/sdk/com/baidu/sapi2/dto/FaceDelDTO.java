/* Stand-in for the account SDK's request values of one SapiAccountService call. */
package com.baidu.sapi2.dto;

public class FaceDelDTO {
    public String bduss;
}
