/*
 * Three scroll directions for a paging view: idle, left or right.
 */
package com.baidu.acctbgbedu.splash;

enum PageScrollState {
    IDLE,
    GOING_LEFT,
    GOING_RIGHT;
}
