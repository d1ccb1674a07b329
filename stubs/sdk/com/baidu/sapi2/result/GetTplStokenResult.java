/* Stand-in for the account SDK's result of one SapiAccountService call (see SapiResult). */
package com.baidu.sapi2.result;

import java.util.HashMap;
import java.util.Map;

public class GetTplStokenResult extends SapiResult {
    public Map<String, String> tplStokenMap = new HashMap<String, String>();
}
