/*
 * Three calls each monitor item receives, driven by configuration and app visibility.
 */
package com.baidu.matt.APPMonitor;

/**
 * 监控项的生命周期：配置到达后start，进入后台时pause，回到前台时resume
 */
public interface Lifecycle {
	void start();

	void pause();

	void resume();
}
