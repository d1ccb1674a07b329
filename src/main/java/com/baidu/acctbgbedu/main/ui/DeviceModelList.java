/*
 * Fixed list holding the two device model strings declared in DeviceWhitelist.
 */
package com.baidu.acctbgbedu.main.ui;

import java.util.ArrayList;

final class DeviceModelList extends ArrayList<String> {
	DeviceModelList() {
		add(DeviceWhitelist.deviceModelHuawei);
		add(DeviceWhitelist.deviceModelVivo);
	}
}
