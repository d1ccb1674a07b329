/*
 * Serializable record of what a push or its button does: a numeric type, -1 when unset, and three
 * string parameters.
 */
package com.baidu.acctbgbedu.push;

import java.io.Serializable;

public class PushAction implements Serializable {
	public int type;
	public String message;
	public String paramTwo;
	public String paramThree;

	public PushAction() {
		type = -1;
		message = "";
		paramTwo = "";
		paramThree = "";
	}
}
