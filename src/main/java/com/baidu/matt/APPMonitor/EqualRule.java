/*
 * Passes when the value's string form equals the expected string.
 */
package com.baidu.matt.APPMonitor;

public class EqualRule extends Rule {
    public final String expected;

    public EqualRule(int type, String id, Object expected) {
        super(type, id);
        // String.valueOf never yields null, so a null value always fails, while a value whose
        // string form is "null" passes.
        this.expected = String.valueOf(expected);
    }

    @Override
    public boolean matches(Object obj) {
        if (obj == null && expected == null) {
            return true;
        }
        return (obj == null || expected == null) ? false : expected.equals(String.valueOf(obj));
    }
}
