/*
 * Twelve page-transition styles; PageTransformSwitchMap assigns each one a case number.
 */
package com.baidu.acctbgbedu.splash;

enum PageTransformType {
    Standard,
    Tablet,
    CubeIn,
    CubeOut,
    FlipVertical,
    FlipHorizontal,
    Stack,
    ZoomIn,
    ZoomOut,
    RotateUp,
    RotateDown,
    Accordion

}
