/* Stand-in for the account SDK's response base of its older callback form (SapiCallBack). */
package com.baidu.sapi2.shell.response;

public class SapiResponse {
}
