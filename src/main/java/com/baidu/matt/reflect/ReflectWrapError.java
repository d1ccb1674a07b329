/*
 * An unchecked Error that only carries a wrapped cause.
 */
package com.baidu.matt.reflect;

public class ReflectWrapError extends Error {

    public ReflectWrapError(Throwable cause) {
        super(cause);
    }
}
