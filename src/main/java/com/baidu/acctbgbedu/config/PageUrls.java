/*
 * Builds the addresses of the in-app H5 pages. Each page is a fixed route appended after the "#"
 * of webBaseUrl, so the routes are fragment paths on a single page. The host comes from
 * currentHost, which offers only two choices, online or dev, unlike the three used in ApiUrls.
 * questionnaireUrl is a fixed address that ignores the environment.
 */
package com.baidu.acctbgbedu.config;

import com.baidu.acctbgbedu.widget.sapi.SapiEnvironment;
import com.baidu.sapi2.utils.enums.Domain;

public final class PageUrls {
    
    public static final String onlineHost() {
        return "http://bgb.example";
    }
    
    public static final String devHost() {
        return "http://h5-dev.example:8000";
    }
    
    public static final String webBaseUrl() {
        return currentHost() + "/app/accountant/v2.3/android/#";
    }
    
    public static final String tab3Url() {
        return webBaseUrl() + "/tab3";
    }
    
    public static final String tab2Url() {
        return webBaseUrl() + "/tab2";
    }
    
    public static final String signinRecordUrl() {
        return webBaseUrl() + "/signin/record";
    }
    
    public static final String chapterTest0Url() {
        return webBaseUrl() + "/chaptertest?type=0";
    }
    
    public static final String chapterTest1Url() {
        return webBaseUrl() + "/chaptertest?type=1";
    }
    
    public static final String detailUrl() {
        // The address ends in "?", so callers are expected to append the query parameters
        // directly.
        return webBaseUrl() + "/detail?";
    }

    public static final String vipUrl() {
    	// Returns the same address as vipPageUrl.
    	return vipPageUrl();
    }
    
    public static final String highLvsUrl() {
    	return webBaseUrl() + "/highlvs";
    }
    
    public static final String taskCenterUrl() {
        return webBaseUrl() + "/taskcenter";
    }
    
    public static final String settingUrl() {
    	return webBaseUrl() + "/mine/setting";
    }
    
	public static final String vipPageUrl() {
		return webBaseUrl() + "/vip";
	}
	
	public static final String highLevelUrl() {
		return webBaseUrl() + "/highlevel";
	}

	public static final String questionnaireUrl() {
		return "http://survey.example/?code=k5lgf6";
	}

    /**
     * 当前的H5的root
     */
    private static final String currentHost() {
        // Any domain other than online, QA included, resolves to the dev host.
        return Domain.DOMAIN_ONLINE == SapiEnvironment.domain ? onlineHost() : devHost();
    }
}
