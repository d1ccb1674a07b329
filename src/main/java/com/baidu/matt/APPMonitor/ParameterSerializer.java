/*
 * Converts a value recursively into org.json values, then prints the result with String.valueOf.
 * null therefore becomes "null", and nested collections, arrays and maps keep their nesting in the
 * output.
 */
package com.baidu.matt.APPMonitor;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 默认的参数序列化器：字符串、数字、JSON原样输出，数组和集合按元素输出成JSON数组，Map输出成JSON对象，其它对象用toString
 */
class ParameterSerializer implements IParameterSerializer {
	@Override
	public String serialize(Object param) {
		return String.valueOf(toJsonValue(param));
	}

	private Object toJsonValue(Object o) {
		// Leaf values pass through unchanged, and strings are quoted only when nested. A bare "a"
		// prints a, while a List holding "a" prints ["a"].
		if (o == null || o instanceof CharSequence || o instanceof Number
				|| o instanceof Boolean || o instanceof JSONObject
				|| o instanceof JSONArray)
			return o;
		if (o instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection) o)
				array.put(toJsonValue(item));
			return array;
		}
		// Reflection also covers primitive arrays: int[]{1,2} gives [1,2].
		if (o.getClass().isArray()) {
			JSONArray array = new JSONArray();
			for (int i = 0; i < Array.getLength(o); i++)
				array.put(toJsonValue(Array.get(o, i)));
			return array;
		}
		if (o instanceof Map) {
			JSONObject object = new JSONObject();
			// Keys are turned into strings, so a null key becomes "null". A put that throws, such
			// as one with a non-finite double value, skips only that entry.
			for (Object entry : ((Map) o).entrySet()) {
				Map.Entry e = (Map.Entry) entry;
				try {
					object.put(String.valueOf(e.getKey()), toJsonValue(e.getValue()));
				} catch (Exception ignore) {
				}
			}
			return object;
		}
		return o.toString();
	}
}
