/*
 * Receives processed frames with their post-rotation width, height and format.
 */
package com.baidu.acctbgbedu.widget.sapi.view;

public interface FrameCallback {

    void onFrame(byte[] data, int width, int height, int fmt);

}
