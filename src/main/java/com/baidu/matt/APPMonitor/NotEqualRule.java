/*
 * Passes when the value's string form differs from the expected string.
 */
package com.baidu.matt.APPMonitor;

public class NotEqualRule extends Rule {
    public final String expected;

    public NotEqualRule(int type, String id, Object expected) {
        super(type, id);
        this.expected = String.valueOf(expected);
    }

    @Override
    public boolean matches(Object obj) {
        // expected is never null here, so a null value always passes through the check below.
        if (obj == null && expected == null) {
            return false;
        }
        if (obj == null || expected == null) {
            return true;
        }
        return !expected.equals(String.valueOf(obj));
    }
}
