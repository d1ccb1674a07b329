/*
 * Used by DeviceInfo.isIntel on /system/lib: any file name containing houdini matches, such as
 * libhoudini.so.
 */
package com.baidu.matt.reflect;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 接受Intel x86设备上运行ARM库的转译库（libhoudini）
 */
class IntelLibFilter implements FilenameFilter {
	@Override
	public boolean accept(File dir, String name) {
		return name.contains("houdini");
	}
}
