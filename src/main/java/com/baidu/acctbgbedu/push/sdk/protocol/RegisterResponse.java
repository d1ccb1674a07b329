/*
 * Reads the server's reply to a register, packet type 1. ret 0 means success, ret 2002 or 1004
 * makes isAlreadyBound true, and a missing ret makes both methods return false.
 */
package com.baidu.acctbgbedu.push.sdk.protocol;

import org.json.JSONException;

public class RegisterResponse extends PushPacket {

	public RegisterResponse() {
		super((short) 0x01);
	}

	public boolean isSuccess() {
		boolean result = false;
		try {
			if (json.getInt("ret") == 0) {
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean isAlreadyBound() {
		boolean result = false;
		try {
			if (json.getInt("ret") == 2002 || json.getInt("ret") == 1004) {
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

}
