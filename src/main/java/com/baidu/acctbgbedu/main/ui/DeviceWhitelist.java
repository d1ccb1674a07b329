/*
 * Lazily created holder exposing one shared list of device models, built once when the class is
 * first loaded.
 */
package com.baidu.acctbgbedu.main.ui;

import java.util.List;

public class DeviceWhitelist {

	private static DeviceWhitelist instance;
	// 1.华为P7
	static String deviceModelHuawei = "HUAWEI P7-L00";
	// 2.vivo x5l
	static String deviceModelVivo = "vivo x5l";

	private static List<String> whitelist;

	static {
		// The field initializers above run before this block, so the list receives the model
		// strings rather than nulls.
		whitelist = new DeviceModelList();
	}

	public static DeviceWhitelist getInstance() {
		if (instance == null) {
			instance = new DeviceWhitelist();
		}
		return instance;
	}

	public List<String> getWhitelist() {
		return whitelist;
	}

}
