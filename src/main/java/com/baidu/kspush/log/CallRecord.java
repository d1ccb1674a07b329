/*
 * Holds one recorded call as a name, a method name and its argument array.
 */
package com.baidu.kspush.log;

final class CallRecord
{
	public Object[] args;
	public String method;
	public String name;

	CallRecord(String name, String method, Object[] args)
	{
		this.name = name;
		this.method = method;
		this.args = args;
	}
}
