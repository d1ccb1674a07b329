/*
 * Builds the server API addresses at call time from the environment held in
 * SapiEnvironment.domain. serverUrl picks the host: the online domain maps to baseUrl, the QA
 * domain to the QA host, and any other domain to the dev host. Most endpoints hang off
 * accountantApiUrl ("/api/accountant"), pay data hangs off apiBaseUrl ("/api"), and the two xpage
 * configuration addresses always use baseUrl. Nothing is cached, so a change to the domain affects
 * every address built afterwards.
 */
package com.baidu.acctbgbedu.config;

import com.baidu.acctbgbedu.widget.sapi.SapiEnvironment;
import com.baidu.sapi2.utils.enums.Domain;

public final class ApiUrls {
    
    public static final String signUrl() {
        return accountantApiUrl() + "/sign";
    }
    
    public static final String signInfoUrl() {
        return accountantApiUrl() + "/getsigninfo";
    }
    
    public static final String downloadZipUrl() {
        return accountantApiUrl() + "/downloadzip";
    }
    
    public static final String courseInfoUrl() {
        return accountantApiUrl() + "/getcourseinfo";
    }

	public static final String courseInfoDescUrl() {
		return accountantApiUrl() + "/getcourseinfodesc";
	}
	
	public static final String syncInfoGetUrl() {
		return accountantApiUrl() + "/getsyncinfo";
	}
	
	public static final String syncInfoUrl() {
		return accountantApiUrl() + "/syncinfo";
	}
    
    public static final String loginDeviceUrl() {
        return accountantApiUrl() + "/getlogindevice";
    }
    
    public static final String baseDataUrl() {
        return accountantApiUrl() + "/getbasedata";
    }
    
    /**
     * Returns exactly the same address as payDataUrl.
     */
    public static final String payUrl() {
    	return payDataUrl();
    }
    
    public static final String payDataUrl() {
    	return apiBaseUrl() + "/getpaydata";
    }
    
    public static final String userScoreUrl() {
    	return accountantApiUrl() + "/getuserscore";
	}
    
    public static final String verifyCodeUrl() {
    	return accountantApiUrl() + "/verifycode";
    }
    
    public static final String afterPayInfoUrl() {
    	return accountantApiUrl() + "/getafterpayinfo";
    }

    /**
     * vip配置入口地址
     */
    public static final String vipConfigUrl() {
        // This uses baseUrl directly, so it returns the same address whatever
        // SapiEnvironment.domain holds.
        return baseUrl() + "/account/api/xpage?channel_id=BGBVIPConfigure";
    }

    /**
     * 应用启动配置地址
     */
    public static final String launchConfigUrl() {
        return baseUrl() + "/account/api/xpage?channel_id=BGBAccountantLaunchConfigure";
    }

    /**
     * 基地址
     */
    private static final String baseUrl() {
        return "http://bgb.example";
    }

    private static final String devServerUrl() {
        // Only the QA domain gets the port 8022 host; every other non-online domain falls through
        // to the dev host on port 8012.
        return Domain.DOMAIN_QA == SapiEnvironment.domain ?
                "http://api-qa.example:8022" :
                "http://api-dev.example:8012";
    }
    
    private static final String serverUrl() {
        // This is compared by identity against the enum constant, and it is read fresh on every
        // call.
        return Domain.DOMAIN_ONLINE == SapiEnvironment.domain ? baseUrl() : devServerUrl();
    }
    
    private static final String accountantApiUrl() {
        return serverUrl() + "/api/accountant";
    }
    
    private static final String apiBaseUrl() {
        return serverUrl() + "/api";
    }
}
