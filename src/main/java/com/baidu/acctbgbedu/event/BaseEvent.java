/*
 * Base event with its source class, a type code, a message and free-form data. Subclasses add
 * typed payloads.
 */
package com.baidu.acctbgbedu.event;

/**
 * 基础事件
 *
 */
public abstract class BaseEvent {
    public Object data;
    public final Class<?> from;
    public int eventType;
    public String msg;

    public BaseEvent(Class<?> from) {
        this.from = from;
    }

    @Override
    public String toString() {
        // Builds a readable line of the class name and all four fields.
        return this.getClass().getSimpleName() + ", from " + this.from + ", eventType:" + this.eventType + ", msg:" + this.msg + ", data:" + this.data;
    }
}
