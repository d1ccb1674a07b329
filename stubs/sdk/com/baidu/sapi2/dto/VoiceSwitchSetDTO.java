/* Stand-in for the account SDK's request values of one SapiAccountService call. */
package com.baidu.sapi2.dto;

import com.baidu.sapi2.utils.enums.Switch;

public class VoiceSwitchSetDTO {
    public String bduss;
    public Switch action;
}
