/*
 * Builds a type-1 packet that registers a device. It carries the device id, app id, version, the
 * token as a number, a status array from LocalStore and the custom tags as a nested object.
 */
package com.baidu.acctbgbedu.push.sdk.protocol;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.acctbgbedu.push.sdk.LocalStore;

public class RegisterRequest extends PushPacket {

	public RegisterRequest(String lstrDeviceId,
			int appId, String version, Map<String, String> customTags,
			String token) {
		super((short) 0x01);
		json = new JSONObject();
		try {
			json.put("deviceid", lstrDeviceId);
			json.put("appid", appId);
			json.put("version", version);
			// The token must be decimal digits that fit a long; otherwise Long.parseLong throws
			// NumberFormatException, which the JSONException catch does not handle.
			json.put("token", Long.parseLong(token));
			json.put("status", LocalStore.getArray("status"));
			JSONObject tagJson = new JSONObject();
			// A null customTags still sends an empty tags object.
			if (customTags != null) {
				Set<String> keys = customTags.keySet();
				for (String key : keys)
					tagJson.put(key, customTags.get(key));
			}

			json.put("tags", tagJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
