/*
 * Reads a pushed message, packet type 5, from the JSON body set by PushPacket.read. Each getter
 * falls back to -1, type 1 or null when its key is missing, and the text fields are decoded again
 * as UTF-8.
 */
package com.baidu.acctbgbedu.push.sdk.protocol;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageNotification extends PushPacket {

	public static final String MESSAGE_NO = "message_no";

	/**
	 * For example, messageKey(3) gives "message_no_3".
	 */
	public static String messageKey(int index) {
		return MESSAGE_NO + "_" + index;
	}

	public MessageNotification() {
		super((short) 0x05);
	}

	public long getMsgNum() {
		long result = -1;
		try {
			result = json.getLong("msg_num");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	public int getMessageType() {
		int result = 1;
		try {
			result = json.getInt("type");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * getBytes with ISO-8859-1 turns each char up to 0xFF into one byte, and those bytes are then
	 * decoded as UTF-8. The result is right only if each char held one UTF-8 byte. Returns null
	 * when "data" is missing.
	 */
	public String getData() {
		String result = null;
		try {
			result = new String(json.getString("data").getBytes("ISO-8859-1"),
					"UTF-8");
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The filter is a JSON object stored inside a string. Returns null if the key is absent, the
	 * object is empty or parsing fails; otherwise it maps each key to its string value.
	 */
	public Map<String, String> getFilter() {
		Map<String, String> results = null;
		if (json.has("filter")) {
			try {
				String result = new String(json.getString("filter").getBytes(
						"ISO-8859-1"), "UTF-8");
				JSONObject object = new JSONObject(result);
				if (object.length() == 0)
					return null;
				results = new HashMap<String, String>();
				for (Iterator<String> it = object.keys(); it.hasNext();) {
					String key = it.next();
					if (object.getString(key) != null)
						results.put(key, object.getString(key));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
				results = null;
			}
		}

		return results;
	}

}
