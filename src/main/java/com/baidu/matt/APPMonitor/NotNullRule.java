/*
 * Passes for any value that is not Java null.
 */
package com.baidu.matt.APPMonitor;

public class NotNullRule extends Rule {

    public NotNullRule(int type, String id) {
        super(type, id);
    }

    @Override
    public boolean matches(Object obj) {
        return obj != null;
    }
}
