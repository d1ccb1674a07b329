/* Stand-in for the account SDK's result of one SapiAccountService call (see SapiResult). */
package com.baidu.sapi2.result;

public class VoiceCheckResult extends SapiResult {
    public String uid;
    public String authSid;
    public String authToken;
    public boolean needVerify;
    public boolean signUp;
    public int voiceCode = -1;
}
