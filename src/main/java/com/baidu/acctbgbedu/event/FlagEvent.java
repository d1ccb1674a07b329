/*
 * Event with no payload beyond the base fields.
 */
package com.baidu.acctbgbedu.event;

public class FlagEvent extends BaseEvent {
	public FlagEvent(Class<?> from) {
		super(from);
	}
}
