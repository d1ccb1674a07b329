/*
 * Converts push messages to and from org.json objects, both for the incoming payload and for the
 * stored list. Readers start from the PushMessage, PushAction, PushImage and PushButton defaults
 * and set only keys that are present; the writer emits every field except msgId. Nested action,
 * image and button objects go through private helpers that throw JSONException up to fromJson or
 * toJson, which print the error and return whatever was built so far.
 */
package com.baidu.acctbgbedu.push;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageJson {
	/**
	 * Returns null only when the string is not a JSON object, so callers must check; a bad field
	 * value does not produce null, see fromJson.
	 */
	public static PushMessage parseMessage(final String messageString) {
		PushMessage message = null;
		try {
			JSONObject json = new JSONObject(messageString);
			message = fromJson(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * Never returns null. Missing keys keep their defaults, and a value of the wrong type stops
	 * reading at that key: with "visible":"yes", getInt throws, msgId through content are kept,
	 * and visible, action, image and button keep their defaults.
	 */
	public static PushMessage fromJson(final JSONObject json) {
		PushMessage message = new PushMessage();
		try {
			if (json.has("msg_id")) {
				message.msgId = json.getString("msg_id");
			}
			if (json.has("receive_time")) {
				// A payload that carries "receive_time" replaces the creation stamp, and this
				// moves the 24-hour expiry window.
				message.receiveTime = json.getLong("receive_time");
			}
			if (json.has("time")) {
				message.time = json.getLong("time");
			}
			if (json.has("id")) {
				message.pushId = json.getInt("id");
			}
			if (json.has("title")) {
				message.title = json.getString("title");
			}
			if (json.has("content")) {
				message.content = json.getString("content");
			}
			if (json.has("visible")) {
				message.visible = json.getInt("visible");
			}
			if (json.has("action")) {
				message.action = actionFromJson(json.getJSONObject("action"));
			}
			if (json.has("image")) {
				message.image = imageFromJson(json.getJSONObject("image"));
			}
			if (json.has("button")) {
				message.button = buttonFromJson(json.getJSONObject("button"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return message;
	}

	/**
	 * Writes the keys that fromJson reads, except "msg_id", so a message reloaded from storage has
	 * an empty msgId.
	 */
	public static JSONObject toJson(final PushMessage message) {
		JSONObject json = new JSONObject();
		try {
			json.put("receive_time", message.receiveTime);
			json.put("time", message.time);
			json.put("id", message.pushId);
			json.put("title", message.title);
			json.put("content", message.content);
			json.put("visible", message.visible);
			json.put("action", actionToJson(message.action));
			json.put("image", imageToJson(message.image));
			json.put("button", buttonToJson(message.button));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * paramTwo and paramThree are stored under "m2" and "m3", the same keys that actionFromJson
	 * reads.
	 */
	private static JSONObject actionToJson(PushAction action) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("type", action.type);
		json.put("message", action.message);
		json.put("m2", action.paramTwo);
		json.put("m3", action.paramThree);
		return json;
	}

	private static JSONObject buttonToJson(PushButton button) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("name", button.name);
		json.put("action", actionToJson(button.action));
		return json;
	}

	private static JSONObject imageToJson(PushImage image) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("url", image.url);
		return json;
	}

	private static PushAction actionFromJson(JSONObject json) throws JSONException {
		PushAction action = new PushAction();
		if (json.has("type")) {
			action.type = json.getInt("type");
		}
		if (json.has("message")) {
			action.message = json.getString("message");
		}
		if (json.has("m2")) {
			action.paramTwo = json.getString("m2");
		}
		if (json.has("m3")) {
			action.paramThree = json.getString("m3");
		}
		return action;
	}

	private static PushImage imageFromJson(JSONObject json) throws JSONException {
		PushImage image = new PushImage();
		if (json.has("url")) {
			image.url = json.getString("url");
		}
		return image;
	}

	private static PushButton buttonFromJson(JSONObject json) throws JSONException {
		PushButton button = new PushButton();
		if (json.has("name")) {
			button.name = json.getString("name");
		}
		if (json.has("action")) {
			// If "action" is absent, the button keeps the default unset action made by the
			// PushButton constructor.
			button.action = actionFromJson(json.getJSONObject("action"));
		}
		return button;
	}
}
