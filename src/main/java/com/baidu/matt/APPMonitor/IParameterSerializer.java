/*
 * The pluggable conversion that Reporter.stringify calls through
 * APPMonitor.getParameterSerializer.
 */
package com.baidu.matt.APPMonitor;

/**
 * 把被hook方法的参数、返回值和字段值转成上报用的字符串
 */
public interface IParameterSerializer {
	String serialize(Object param);
}
