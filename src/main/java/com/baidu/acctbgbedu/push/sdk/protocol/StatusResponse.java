/*
 * Reads the reply to a type-4 packet such as TokenUploadRequest; isSuccess is true only when ret
 * is 0, and false if ret is missing.
 */
package com.baidu.acctbgbedu.push.sdk.protocol;

import org.json.JSONException;

public class StatusResponse extends PushPacket {

	public StatusResponse() {
		super((short) 0x04);
	}

	public boolean isSuccess() {
		boolean result = false;
		try {
			if (json.getInt("ret") == 0)
				result = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
