/* Stand-in for the account SDK's result of one SapiAccountService call (see SapiResult). */
package com.baidu.sapi2.result;

public class FillUserProfileResult extends SapiResult {
}
