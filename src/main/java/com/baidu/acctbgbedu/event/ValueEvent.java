/*
 * Event holding one immutable int, read through getValue.
 */
package com.baidu.acctbgbedu.event;

/**
 * 有参事件
 *
 */
public class ValueEvent extends BaseEvent {

	private int value;

    public ValueEvent(Class<?> from, int value) {
        super(from);
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
