/*
 * Adds list-row state to a VideoTask: a selected flag, a download string, and the ints rowType and
 * size2, all stored without checks. Selection starts false and toggleSelected flips it, so
 * repeated toggles alternate. The class is Serializable, so these fields are written out when an
 * instance is serialized.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import java.io.Serializable;

/**
 * 视频任务条目，附加选中状态、下载地址及两个整型数值。
 */
public class DownloadItem extends VideoTask implements Serializable {
    private boolean selected;
    private String download;
    private int rowType;
    private int size2;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Whatever the parameter name says, the value is stored as rowType.
     */
    public void setRowType(int progress) {
        this.rowType = progress;
    }

    public void setSize2(int size) {
        this.size2 = size;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public boolean isSelected() {
        return selected;
    }

    public void toggleSelected() {
        selected = !selected;
    }

    public String getDownload() {
        return this.download;
    }

    public int getRowType() {
        return rowType;
    }

    public int getSize2() {
        return size2;
    }
}
