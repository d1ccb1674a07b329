/*
 * Serializable pairing of a push button's label with its action, starting as an empty name and an
 * unset action.
 */
package com.baidu.acctbgbedu.push;

import java.io.Serializable;

public class PushButton implements Serializable {
	public String name;
	public PushAction action;

	public PushButton() {
		name = "";
		action = new PushAction();
	}
}
