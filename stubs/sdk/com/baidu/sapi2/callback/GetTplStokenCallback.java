/* Stand-in for the account SDK's callback of one SapiAccountService call (see SapiCallback). */
package com.baidu.sapi2.callback;


public abstract class GetTplStokenCallback implements SapiCallback {
}
