/*
 * Event with a raw int and an optional value parsed from a string.
 */
package com.baidu.acctbgbedu.event;

/**
 * 整数参数事件
 *
 */
public class IntEvent extends BaseEvent {
	public int value;
	public int parsedValue = -1;
	
	public IntEvent(Class<?> from, int value) {
		super(from);
		this.value = value;
		this.parsedValue = -1;
	}
	
	public IntEvent(Class<?> from, int value, String valueStr) {
		this(from, value);
		// Any parse failure, including null or non-numeric text, keeps parsedValue at -1. For
		// example, "42" gives 42 and "abc" gives -1.
		try {
			parsedValue = Integer.parseInt(valueStr);
		} catch (Exception ex) {
		}
	}
}
