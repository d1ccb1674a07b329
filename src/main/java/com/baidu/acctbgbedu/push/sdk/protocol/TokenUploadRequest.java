/*
 * Builds a type-4 packet carrying the token as a number; a token that is not a number makes
 * Long.parseLong throw out of the constructor.
 */
package com.baidu.acctbgbedu.push.sdk.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenUploadRequest extends PushPacket {

	public TokenUploadRequest(String token) {
		super((short) 0x04);

		json = new JSONObject();
		try {
			json.put("token", Long.parseLong(token));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
