// Stand-in for the common base library's image-loader load info: the cache file of the image.
package com.baidu.commonx.base.bitmap.a;

import java.io.File;

public class b_2 {

    public final File file;

    public b_2(File file) {
        this.file = file;
    }
}
