package com.baidu.matt.reflect;

/**
 * Error thrown when a reflective lookup fails.
 */
public class ReflectError extends Error {

    /**
     * Extends Error, so lookup failures need not be declared or caught.
     */
    public ReflectError(String message, Throwable cause) {
        super(message, cause);
    }

    public ReflectError(Throwable cause) {
        super(cause);
    }
}
