/*
 * Checks a value against an inclusive range parsed from "min,max", where either bound may be blank
 * to leave it open. Numbers are compared directly; strings, JSON arrays, collections and Java
 * arrays are compared by length or size; any other type passes.
 */
package com.baidu.matt.APPMonitor;

import java.lang.reflect.Array;
import java.util.Collection;

import org.json.JSONArray;

public class RangeRule extends Rule {
    public double min;
    public double max;

    public RangeRule(int type, String id, String range) {
        super(type, id);
        String[] ranges = range.split(",", -1);
        // A negative limit keeps trailing empty parts, so "5," yields two parts and leaves only
        // the maximum open.
        if (ranges.length == 2) {
            if (ranges[0].trim().length() == 0) {
                min = -Double.MAX_VALUE;
            } else {
                min = Double.valueOf(ranges[0]);
            }
            if (ranges[1].trim().length() == 0) {
                max = Double.MAX_VALUE;
            } else {
                max = Double.valueOf(ranges[1]);
            }
        } else {
            min = -Double.MAX_VALUE;
            max = Double.MAX_VALUE;
        }
    }

    @Override
    public boolean matches(Object obj) {
        boolean result = true;
        // Null passes only when min truncates to 0 or is open, e.g. "0,5" or ",5", but not "1,5".
        if (obj == null) {
            return ((int) min == 0 || min == -Double.MAX_VALUE);
        }
        if (obj instanceof Number) {
            // Numbers are compared as doubles against the exact bounds, so "1,5" accepts 4.5.
            double d = ((Number) obj).doubleValue();
            result = (d >= min && d <= max);
        } else if (obj instanceof String) {
            // Lengths and sizes are compared against bounds truncated to int, so "1.5,3.9" accepts
            // lengths 1 to 3. Open bounds cast to Integer.MIN_VALUE and Integer.MAX_VALUE.
            int length = ((String) obj).length();
            result = (length >= (int) min && length <= (int) max);
        } else if (obj instanceof JSONArray) {
            result = ((JSONArray) obj).length() >= (int) min && ((JSONArray) obj).length() <= (int) max;
        } else if (obj instanceof Collection) {
            result = ((Collection) obj).size() >= (int) min && ((Collection) obj).size() <= (int) max;
        } else if (obj.getClass().isArray()) {
            int size = Array.getLength(obj);
            result = size >= (int) min && size <= (int) max;
        }
        // result starts true, so any type not listed above, such as a Boolean, passes.
        return result;
    }
}
