/*
 * Holds static values that are computed once, when the class is first initialised.
 */
package com.baidu.acctbgbedu.config;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.utils.ChannelReader;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.AppVersion;
import com.baidu.commonx.util.EncodeUtils;
import com.baidu.sapi2.utils.enums.Domain;

import java.util.Date;

public class WebConstants {
	/**
	 * The string is assembled only once, so its time field records the moment the class loaded,
	 * not the time of each request. The application instance must already exist when the class
	 * initialises.
	 */
	public final static String userAgent = EncodeUtils
			.encode("3_"
					+ ChannelReader.getInstance(BgbeduApplication
							.getAppInstance()).getChannel())
			+ "&av="
			+ AppVersion.getVersionName()
			+ "&mc="
			+ EncodeUtils.encode(AppHelper.getCuid())
			+ "&time="
			+ new Date().getTime();
	
	public final static String questionnaireUrl = PageUrls.questionnaireUrl();
	/**
	 * This is fixed to online and does not follow SapiEnvironment.domain.
	 */
	public final static Domain domain = Domain.DOMAIN_ONLINE;
}
