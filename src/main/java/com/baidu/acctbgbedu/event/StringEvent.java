/*
 * Event with three immutable strings.
 */
package com.baidu.acctbgbedu.event;

public class StringEvent extends BaseEvent {
	public final String action;
	public final String tag;
	public final String payload;
	
	/**
	 * Arguments run tag first, then action, which differs from the field order.
	 */
	public StringEvent(Class<?> from, String tag, String action, String payload) {
		super(from);
		this.action = action;
		this.tag = tag;
		this.payload = payload;
	}
}
