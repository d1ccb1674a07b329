/*
 * Plain holder for a title, path and count, with no logic. The title has a setter but no getter,
 * so code outside this package can only write it.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

public class CacheSummary {
    String title;
    String path;
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
