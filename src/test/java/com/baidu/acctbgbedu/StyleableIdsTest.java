/*
 * Checks that the index constants and id arrays in StyleableIds agree with the attribute ids in R.
 * One AttributeSet carrying two attributes is resolved against two different styleable arrays, and
 * each lookup must find its own value by index.
 */
package com.baidu.acctbgbedu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.TypedArray;
import android.util.AttributeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StyleableIdsTest {
    @Test
    public void styledAttributesLineUpWithTheResourceTable() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.centered, "true")
                .addAttribute(R.attr.visibleItems, "7")
                .build();
        // obtainStyledAttributes keeps only the attributes listed in the given array, so only
        // centered is resolved here; a wrong index would return the default false and fail the
        // assertion.
        TypedArray a = RuntimeEnvironment.getApplication().obtainStyledAttributes(attrs, StyleableIds.CirclePageIndicator);
        assertTrue(a.getBoolean(StyleableIds.CirclePageIndicator_centered, false));
        // TypedArray instances are pooled, so each one is recycled before the next is obtained.
        a.recycle();
        a = RuntimeEnvironment.getApplication().obtainStyledAttributes(attrs, StyleableIds.AbstractWheelView);
        assertEquals(7, a.getInt(StyleableIds.AbstractWheelView_visibleItems, 0));
        a.recycle();
    }
}
