/*
 * Keeps a small direction state, going from IDLE to GOING_RIGHT or GOING_LEFT on the first nonzero
 * offset and back to IDLE when the offset returns to 0. On each scroll frame it finds the pages
 * under the left and right edges of the window and transforms them in animatePages, with an
 * optional cross-fade. When the scroll settles, both pages get their rotation, scale, translation
 * and alpha reset.
 */
package com.baidu.acctbgbedu.splash;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.acctbgbedu.StyleableIds;

/**
 * Guide pager that turns, scales or fades its two visible pages while the user swipes between
 * them, after the PageTransformType chosen by the "style" attribute or setTransitionEffect.
 */
public class JazzyViewPager extends ViewPager {

    private PageTransformType effect = PageTransformType.Standard;
    private boolean fadeEnabled;
    private PageScrollState state = PageScrollState.IDLE;
    private int oldPage;

    public JazzyViewPager(Context context) {
        this(context, null);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.JazzyViewPager);
        // The attribute value is used as an index into PageTransformType.values(), so the
        // attribute's values must follow the enum's declaration order; an index outside it throws
        // ArrayIndexOutOfBoundsException.
        effect = PageTransformType.values()[ta.getInt(StyleableIds.JazzyViewPager_style, 0)];
        fadeEnabled = ta.getBoolean(StyleableIds.JazzyViewPager_fadeEnabled, false);
        ta.recycle();
    }

    void setTransitionEffect(PageTransformType effect) {
        this.effect = effect;
    }

    public void setFadeEnabled(boolean enabled) {
        fadeEnabled = enabled;
    }

    /**
     * The page whose span holds x (in scroll coordinates), or null.
     */
    private View findPageAt(int x) {
        // Example: width 1080, no padding and a page margin of 20 give a span of 1100, so a page
        // whose left is 1100 covers x from 1100 to 2199.
        int span = getWidth() - getPaddingLeft() - getPaddingRight() + getPageMargin();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLeft() <= x && x < child.getLeft() + span) {
                return child;
            }
        }
        return null;
    }

    private static void reset(View view) {
        if (view != null) {
            view.setRotation(0);
            view.setRotationX(0);
            view.setRotationY(0);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setTranslationX(0);
            view.setAlpha(1);
        }
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (state == PageScrollState.IDLE && positionOffset > 0) {
            oldPage = getCurrentItem();
            // Position equal to the current item means the current page is the left one, so the
            // user is moving on to the next page.
            state = position == oldPage ? PageScrollState.GOING_RIGHT : PageScrollState.GOING_LEFT;
        }
        // Offsets under 0.0001 are treated as 0, so float noise at the end of a scroll still ends
        // it and resets the pages.
        float offset = Math.abs(positionOffset) < 0.0001f ? 0 : positionOffset;
        int scrollX = getScrollX();
        View left = findPageAt(scrollX);
        // The window's last pixel column; when the pages line up with the window, both lookups
        // find the same page and the right one is dropped.
        View right = findPageAt(scrollX + getWidth() - 1);
        if (right == left) {
            right = null;
        }
        if (state != PageScrollState.IDLE && offset > 0) {
            animatePages(left, right, offset, positionOffsetPixels);
            if (fadeEnabled) {
                if (left != null) {
                    // Example: at an offset of 0.3 the left page has alpha 0.7 and the right page
                    // has alpha 0.3.
                    left.setAlpha(1 - offset);
                }
                if (right != null) {
                    right.setAlpha(offset);
                }
            }
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        // At rest both pages lose every transform, so the next scroll starts from plain views.
        if (offset == 0) {
            reset(left);
            reset(right);
            state = PageScrollState.IDLE;
        }
    }

    private void animatePages(View left, View right, float offset, int offsetPixels) {
        int width = getWidth();
        int height = getHeight();
        // Case numbers are looked up through PageTransformSwitchMap by the effect's ordinal;
        // effects without a case here get no transform.
        switch (PageTransformSwitchMap.$SwitchMap$com$baidu$acctbgbedu$splash$PageTransformType[effect.ordinal()]) {
            case 1: // Stack: the next page waits scaled down behind the current one
                if (right != null) {
                    // Example: at an offset of 0.5 the next page is at 0.75 scale; the translation
                    // cancels its span and adds the scrolled pixels, so it stays at the window's
                    // left, behind the current page.
                    float scale = 0.5f + 0.5f * offset;
                    right.setScaleX(scale);
                    right.setScaleY(scale);
                    right.setTranslationX(-width - getPageMargin() + offsetPixels);
                }
                break;
            case 2: // ZoomOut
            case 9: // ZoomIn
                // ZoomIn grows the outgoing page and ZoomOut shrinks it: at 0.4, ZoomIn gives the
                // left page 1.2 and the right page 0.7, and ZoomOut gives 0.8 and 1.3.
                float grow = effect == PageTransformType.ZoomIn ? 1 : -1;
                if (left != null) {
                    left.setScaleX(1 + grow * 0.5f * offset);
                    left.setScaleY(1 + grow * 0.5f * offset);
                }
                if (right != null) {
                    right.setScaleX(1 + grow * 0.5f * (offset - 1));
                    right.setScaleY(1 + grow * 0.5f * (offset - 1));
                }
                break;
            case 4: // Tablet
                // Example: at 0.5 the left page turns 15 degrees and the right page -15 degrees,
                // both about their centres.
                rotateY(left, 30f * offset, width * 0.5f, height * 0.5f);
                rotateY(right, -30f * (1 - offset), width * 0.5f, height * 0.5f);
                break;
            case 5: // CubeIn
                // Both pages turn about the edge they share, the left page's right edge and the
                // right page's left edge, by up to 90 degrees.
                rotateY(left, 90f * offset, width, height * 0.5f);
                rotateY(right, -90f * (1 - offset), 0, height * 0.5f);
                break;
            case 6: // CubeOut
                rotateY(left, -90f * offset, width, height * 0.5f);
                rotateY(right, 90f * (1 - offset), 0, height * 0.5f);
                break;
            case 7: // FlipVertical
            case 8: // FlipHorizontal
                boolean vertical = effect == PageTransformType.FlipVertical;
                // The left page shows until the offset reaches 0.5 and the right page from then
                // on; both are translated to stay in the window, so at 0.3 the left page is seen
                // turned 54 degrees.
                flip(left, offset < 0.5f, 180f * offset, offsetPixels, vertical);
                flip(right, offset >= 0.5f, -180f * (1 - offset), offsetPixels - width - getPageMargin(), vertical);
                break;
            case 10: // RotateUp
            case 11: // RotateDown
                float sign = effect == PageTransformType.RotateUp ? -1 : 1;
                // RotateUp turns about the top edge with a negative sign; RotateDown turns about
                // the bottom edge, by up to 15 degrees.
                float pivotY = effect == PageTransformType.RotateUp ? 0 : height;
                rotate(left, sign * 15f * offset, width * 0.5f, pivotY);
                rotate(right, sign * -15f * (1 - offset), width * 0.5f, pivotY);
                break;
            case 12: // Accordion
                if (left != null) {
                    // Each page collapses toward the shared edge: at 0.25 the left page is at 0.75
                    // width and the right page at 0.25.
                    left.setPivotX(left.getMeasuredWidth());
                    left.setScaleX(1 - offset);
                }
                if (right != null) {
                    right.setPivotX(0);
                    right.setScaleX(offset);
                }
                break;
            default: // Standard
                break;
        }
    }

    private static void rotateY(View view, float degrees, float pivotX, float pivotY) {
        if (view != null) {
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            view.setRotationY(degrees);
        }
    }

    private static void rotate(View view, float degrees, float pivotX, float pivotY) {
        if (view != null) {
            view.setPivotX(pivotX);
            view.setPivotY(pivotY);
            view.setRotation(degrees);
        }
    }

    /**
     * Turns a page about its middle and keeps it in place; the half turned away is hidden.
     */
    private static void flip(View view, boolean visible, float degrees, int translation, boolean vertical) {
        if (view != null) {
            // Hiding the page keeps its back from showing once it has turned past 90 degrees.
            view.setVisibility(visible ? VISIBLE : INVISIBLE);
            view.setTranslationX(translation);
            if (vertical) {
                view.setRotationX(degrees);
            } else {
                view.setRotationY(degrees);
            }
        }
    }
}
