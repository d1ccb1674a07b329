/*
 * Builds a type-5 packet acknowledging message msgNum of the given type, with ret fixed at 0, to
 * be sent with PushPacket.write.
 */
package com.baidu.acctbgbedu.push.sdk.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAckRequest extends PushPacket {

	public MessageAckRequest(long msgNum, int type) {
		super((short) 0x05);

		json = new JSONObject();
		try {
			json.put("ret", 0);
			json.put("msg_num", msgNum);
			json.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
