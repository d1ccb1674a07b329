/*
 * Maps each PageTransformType to a fixed case number from 1 to 12, indexed by the constant's
 * ordinal, so a switch over the enum branches on numbers that do not depend on declaration order.
 */
package com.baidu.acctbgbedu.splash;

class PageTransformSwitchMap {
    /**
     * Sized to the enum's constant count, and a slot never assigned stays 0. Example: Stack has
     * ordinal 6, so index 6 holds 1, while Standard, at ordinal 0, holds 3.
     */
    static final int[] $SwitchMap$com$baidu$acctbgbedu$splash$PageTransformType =
            new int[PageTransformType.values().length];

    static {
        // Each assignment sits in its own try, so a constant absent from the enum at run time
        // (NoSuchFieldError) skips only its own slot and the rest are still filled.
        try {
            $SwitchMap$com$baidu$acctbgbedu$splash$PageTransformType[PageTransformType.Stack.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$acctbgbedu$splash$PageTransformType[PageTransformType.ZoomOut.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$acctbgbedu$splash$PageTransformType[PageTransformType.Standard.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$acctbgbedu$splash$PageTransformType[PageTransformType.Tablet.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$acctbgbedu$splash$PageTransformType[PageTransformType.CubeIn.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$acctbgbedu$splash$PageTransformType[PageTransformType.CubeOut.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$acctbgbedu$splash$PageTransformType[PageTransformType.FlipVertical.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$acctbgbedu$splash$PageTransformType[PageTransformType.FlipHorizontal.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$acctbgbedu$splash$PageTransformType[PageTransformType.ZoomIn.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$acctbgbedu$splash$PageTransformType[PageTransformType.RotateUp.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$acctbgbedu$splash$PageTransformType[PageTransformType.RotateDown.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$baidu$acctbgbedu$splash$PageTransformType[PageTransformType.Accordion.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
    }
}
