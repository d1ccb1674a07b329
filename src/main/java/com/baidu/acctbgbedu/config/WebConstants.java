package com.baidu.acctbgbedu.config;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.utils.ChannelReader;
import com.baidu.commonx.logging.DownloadStateCache;
import com.baidu.commonx.logging.ParamEncoder;
import com.baidu.sapi2.utils.enums.Domain;

import java.util.Date;

public class WebConstants {
	public final static String userAgent = ParamEncoder
			.encode("3_"
					+ ChannelReader.getInstance(BgbeduApplication
							.getAppInstance()).getChannel())
			+ "&av="
			+ DownloadStateCache.getAppVersion(BgbeduApplication
					.getAppInstance())
			+ "&mc="
			+ ParamEncoder.encode(DownloadStateCache.getDeviceId())
			+ "&time="
			+ new Date().getTime();
	
	public final static String questionnaireUrl = PageUrls.questionnaireUrl();
	public final static Domain domain = Domain.DOMAIN_ONLINE;
}
