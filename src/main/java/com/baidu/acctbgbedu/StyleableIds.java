/*
 * Holds fixed integer tables and index constants into them. Each int named Group_attribute is a
 * position in the int array named Group, so Group[Group_attribute] picks that attribute's entry.
 * Every index shown falls inside its array, and each array position is named by exactly one
 * constant. Indices follow array order, not declaration order. Inserting or removing an array
 * entry shifts every later position, so those constants must be renumbered with it.
 */
package com.baidu.acctbgbedu;

public final class StyleableIds {
    /**
     * Nine indices, 0 to 8, into AbstractWheelView: isCyclic = 8 selects its last (ninth) entry
     * and visibleItems = 0 its first.
     */
    public static final int   AbstractWheelView_isAllVisible = 1 ;
    public static final int   AbstractWheelView_isCyclic = 8 ;
    public static final int   AbstractWheelView_itemOffsetPercent = 2 ;
    public static final int   AbstractWheelView_itemsDimmedAlpha = 7 ;
    public static final int   AbstractWheelView_itemsPadding = 3 ;
    public static final int   AbstractWheelView_selectionDivider = 6 ;
    public static final int   AbstractWheelView_selectionDividerActiveAlpha = 5 ;
    public static final int   AbstractWheelView_selectionDividerDimmedAlpha = 4 ;
    public static final int   AbstractWheelView_visibleItems = 0 ;
    /**
     * The only index into the single-entry ActionItem array.
     */
    public static final int   ActionItem_action_title = 0 ;
    /**
     * Four indices, 0 to 3, into CircleImageView: border_width = 0 is its first entry and
     * strokWidth = 3 its last.
     */
    public static final int   CircleImageView_border_color = 1 ;
    public static final int   CircleImageView_border_width = 0 ;
    public static final int   CircleImageView_src = 2 ;
    public static final int   CircleImageView_strokWidth = 3 ;
    /**
     * Nine indices, 0 to 8, into CirclePageIndicator; the two android_ constants name its first
     * two positions, orientation at 0 and background at 1.
     */
    public static final int   CirclePageIndicator_android_background = 1 ;
    public static final int   CirclePageIndicator_android_orientation = 0 ;
    public static final int   CirclePageIndicator_centered = 2 ;
    public static final int   CirclePageIndicator_fillColor = 4 ;
    public static final int   CirclePageIndicator_pageColor = 5 ;
    public static final int   CirclePageIndicator_radius = 6 ;
    public static final int   CirclePageIndicator_snap = 7 ;
    public static final int   CirclePageIndicator_strokeColor = 8 ;
    public static final int   CirclePageIndicator_strokeWidth = 3 ;
    /**
     * Nine indices, 0 to 8, into CircleProgressBar, running from cpbWholeBackgroundColor at 0 to
     * cpbMaxAngle at 8.
     */
    public static final int   CircleProgressBar_cpbBackgroundColor = 2 ;
    public static final int   CircleProgressBar_cpbForegroundColor = 1 ;
    public static final int   CircleProgressBar_cpbMaxAngle = 8 ;
    public static final int   CircleProgressBar_cpbNeedAnim = 6 ;
    public static final int   CircleProgressBar_cpbNeedShowText = 7 ;
    public static final int   CircleProgressBar_cpbProgressTextColor = 3 ;
    public static final int   CircleProgressBar_cpbStartAngle = 5 ;
    public static final int   CircleProgressBar_cpbStrokeWidth = 4 ;
    public static final int   CircleProgressBar_cpbWholeBackgroundColor = 0 ;
    /**
     * Five indices, 0 to 4, into CropImageView; the aspect ratio pair sits at 2 and 3.
     */
    public static final int   CropImageView_aspectRatioX = 2 ;
    public static final int   CropImageView_aspectRatioY = 3 ;
    public static final int   CropImageView_fixAspectRatio = 1 ;
    public static final int   CropImageView_guidelines = 0 ;
    public static final int   CropImageView_imageResource = 4 ;
    /**
     * Four indices, 0 to 3, into JazzyViewPager.
     */
    public static final int   JazzyViewPager_fadeEnabled = 1 ;
    public static final int   JazzyViewPager_outlineColor = 3 ;
    public static final int   JazzyViewPager_outlineEnabled = 2 ;
    public static final int   JazzyViewPager_style = 0 ;
    /**
     * The sole index into the one-entry LaserScannerForScan array.
     */
    public static final int   LaserScannerForScan_scan_bg = 0 ;
    /**
     * Two indices into SurfaceViewForScan: camera_position at 0 and camera_mode_scan at 1.
     */
    public static final int   SurfaceViewForScan_camera_mode_scan = 1 ;
    public static final int   SurfaceViewForScan_camera_position = 0 ;
    /**
     * Twelve indices, 0 to 11, into SwipeListView: swipeOpenOnLongPress = 0 is the first entry and
     * swipeDrawableUnchecked = 11 the last.
     */
    public static final int   SwipeListView_swipeActionLeft = 8 ;
    public static final int   SwipeListView_swipeActionRight = 9 ;
    public static final int   SwipeListView_swipeAnimationTime = 1 ;
    public static final int   SwipeListView_swipeBackView = 6 ;
    public static final int   SwipeListView_swipeCloseAllItemsWhenMoveList = 4 ;
    public static final int   SwipeListView_swipeDrawableChecked = 10 ;
    public static final int   SwipeListView_swipeDrawableUnchecked = 11 ;
    public static final int   SwipeListView_swipeFrontView = 5 ;
    public static final int   SwipeListView_swipeMode = 7 ;
    public static final int   SwipeListView_swipeOffsetLeft = 2 ;
    public static final int   SwipeListView_swipeOffsetRight = 3 ;
    public static final int   SwipeListView_swipeOpenOnLongPress = 0 ;
    /**
     * Two indices into TabItem: tab_text at 0 and tab_icon at 1.
     */
    public static final int   TabItem_tab_icon = 1 ;
    public static final int   TabItem_tab_text = 0 ;
    /**
     * Six indices, 0 to 5, into ViewPagerIndicator.
     */
    public static final int   ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0 ;
    public static final int   ViewPagerIndicator_vpiIconPageIndicatorStyle = 1 ;
    public static final int   ViewPagerIndicator_vpiLinePageIndicatorStyle = 2 ;
    public static final int   ViewPagerIndicator_vpiTabPageIndicatorStyle = 4 ;
    public static final int   ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3 ;
    public static final int   ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5 ;
    /**
     * Both wheel divider constants are 0, and each points at the single entry of its own one-entry
     * array, not at a shared one.
     */
    public static final int   WheelHorizontalView_selectionDividerWidth = 0 ;
    public static final int   WheelVerticalView_selectionDividerHeight = 0 ;
    /**
     * Nine entries, matching the AbstractWheelView_ indices 0 to 8.
     */
    public static final int[] AbstractWheelView = {
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008,
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c,
            0x7f01000d
    };
    public static final int[] ActionItem = {
            0x7f01000e
    };
    public static final int[] CircleImageView = {
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
    };
    /**
     * Nine entries; positions 0 and 1 are the ones named by the android_ constants.
     */
    public static final int[] CirclePageIndicator = {
            0x010100c4, 0x010100d4, 0x7f010001, 0x7f010003,
            0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017
    };
    public static final int[] CircleProgressBar = {
            0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f,
            0x7f010020
    };
    public static final int[] CropImageView = {
            0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024,
            0x7f010025
    };
    public static final int[] JazzyViewPager = {
            0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029
    };
    public static final int[] LaserScannerForScan = {
            0x7f01002a
    };
    public static final int[] SurfaceViewForScan = {
            0x7f01002b, 0x7f01002c
    };
    /**
     * Twelve entries, the largest table here, matching the SwipeListView_ indices 0 to 11.
     */
    public static final int[] SwipeListView = {
            0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030,
            0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034,
            0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038
    };
    public static final int[] TabItem = {
            0x7f010039, 0x7f01003a
    };
    public static final int[] ViewPagerIndicator = {
            0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e,
            0x7f01003f, 0x7f010040
    };
    /**
     * One entry, named by WheelHorizontalView_selectionDividerWidth.
     */
    public static final int[] WheelHorizontalView = {
            0x7f010041
    };
    /**
     * One entry, named by WheelVerticalView_selectionDividerHeight.
     */
    public static final int[] WheelVerticalView = {
            0x7f010042
    };
}
