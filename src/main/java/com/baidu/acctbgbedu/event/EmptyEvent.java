/*
 * Event with no payload beyond the base fields.
 */
package com.baidu.acctbgbedu.event;

public class EmptyEvent extends BaseEvent {
	public EmptyEvent(Class<?> from) {
		super(from);
	}
}
