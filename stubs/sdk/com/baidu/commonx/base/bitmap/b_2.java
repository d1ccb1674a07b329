// Stand-in for the common base library's image-loader "loaded from" value.
package com.baidu.commonx.base.bitmap;

public enum b_2 {
    MEMORY_CACHE, DISK_CACHE, NETWORK
}
