/*
 * Builds a type-0 packet whose JSON carries the device id, the app id and a version field, ready
 * for PushPacket.write.
 */
package com.baidu.acctbgbedu.push.sdk.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoRequest extends PushPacket {

	public DeviceInfoRequest(String lstrDeviceId,
			int appId, String version) {
		super((short) 0x00);
		json = new JSONObject();
		try {
			json.put("deviceid", lstrDeviceId);
			json.put("appid", appId);
			json.put("version", 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
