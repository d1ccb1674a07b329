/*
 * Reads the server's reply to a bind, packet type 0, from the JSON body that PushPacket.read has
 * parsed; success needs ret 0 and a token present.
 */
package com.baidu.acctbgbedu.push.sdk.protocol;

import org.json.JSONException;

/**
 * 设备与push server绑定请求的响应
 * 
 * 
 */
public class BindResponse extends PushPacket {
	
	public BindResponse() {
		super((short) 0x00);
	}

	public boolean isSuccess() {
		boolean result = false;
		try {
			if (json.getInt("ret") == 0 && getToken() != -1)
				result = true;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns -1 when the token is missing or not a number, which isSuccess treats as failure.
	 */
	public long getToken() {
		long result = -1;
		try {
			result = json.getLong("token");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Defaults to 0 when absent.
	 */
	public long getExpectMsgId() {
		long result = 0;
		try {
			result = json.getLong("expect_msg_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
