// Stand-in for the common base library's NumberUtils: a string (trimmed) as an Integer, 0 when it
// is null or not a number.
package com.baidu.commonx.util;

public class NumberUtils {

    public static Integer toInteger(String value) {
        try {
            return Integer.valueOf(value.trim());
        } catch (RuntimeException e) {
            return Integer.valueOf(0);
        }
    }
}
