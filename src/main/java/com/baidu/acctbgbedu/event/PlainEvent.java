/*
 * Event with no payload beyond the base fields.
 */
package com.baidu.acctbgbedu.event;

public class PlainEvent extends BaseEvent{ //无参事件

    public PlainEvent(Class<?> from) {
        super(from);
    }
}
