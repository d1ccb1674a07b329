/*
 * Draws a vertical wheel from a detached column of row views, built around currentItem by
 * buildItems and measured there. onDraw translates the column so the current row is centred,
 * shifted by scrollingOffset. doScroll takes pixel deltas, moves currentItem by each row passed
 * and keeps the remainder as the offset. The WheelScroller reports scroll steps through a
 * WheelScrollingListener, and adapter changes arrive through dataObserver, which setViewAdapter
 * registers.
 */
package com.baidu.acctbgbedu.widget.spinnerwheel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.acctbgbedu.StyleableIds;
import com.baidu.acctbgbedu.widget.spinnerwheel.adapter.WheelTextAdapter;

/**
 * Vertical wheel: the current item sits in the middle between two dividers, the rows above and
 * below it scroll with the finger or a fling and settle on an item.
 */
public class WheelView extends View {

    private int currentItem;
    /**
     * Rows shown at once; the preferred height is this many rows.
     */
    private int visibleItems = 5;
    private boolean isCyclic;
    private Drawable selectionDivider;
    private int selectionDividerHeight;
    /**
     * 0 until known, in which case getItemHeight falls back to other sources.
     */
    private int itemHeight;
    private WheelTextAdapter viewAdapter;
    /**
     * Detached vertical layout holding the rows from firstItem on; drawn by onDraw.
     */
    private final LinearLayout itemsLayout;
    /**
     * Adapter position of the first row in itemsLayout before wrapping, so it can be negative.
     */
    private int firstItem;
    /**
     * Records the firstItem the current rows were built for; MIN_VALUE marks them stale so the
     * next buildItems rebuilds.
     */
    private int builtFirst = Integer.MIN_VALUE;

    boolean isScrollingPerformed;
    /**
     * Pixels the rows are shifted down from rest; positive values bring earlier items toward the
     * middle.
     */
    int scrollingOffset;
    final WheelScroller scroller;
    private final WheelDataObserver dataObserver = new WheelDataObserver(this);

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.AbstractWheelView, defStyle, 0);
        visibleItems = a.getInt(StyleableIds.AbstractWheelView_visibleItems, visibleItems);
        isCyclic = a.getBoolean(StyleableIds.AbstractWheelView_isCyclic, false);
        selectionDivider = a.getDrawable(StyleableIds.AbstractWheelView_selectionDivider);
        a.recycle();
        a = context.obtainStyledAttributes(attrs, StyleableIds.WheelVerticalView, defStyle, 0);
        selectionDividerHeight = a.getDimensionPixelSize(StyleableIds.WheelVerticalView_selectionDividerHeight, 2);
        a.recycle();
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroller = new WheelScroller(context, new WheelScrollingListener(this));
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        if (viewAdapter != null) {
            // The old adapter's changes no longer reach this wheel.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        // The new adapter may have a different row height, so the cache is cleared.
        invalidateWheel(true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * An index outside the items wraps on a cyclic wheel and is ignored otherwise.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemCount) {
            if (!isCyclic) {
                return;
            }
            // Wraps out-of-range indices: -1 with 10 items becomes 9, and 12 becomes 2.
            while (index < 0) {
                index += itemCount;
            }
            index %= itemCount;
        }
        if (index != currentItem) {
            // The new item is drawn at rest, with no offset.
            scrollingOffset = 0;
            currentItem = index;
            invalidate();
        }
    }

    /**
     * Rebuilds the rows; clearCaches also forgets the measured row height.
     */
    void invalidateWheel(boolean clearCaches) {
        if (clearCaches) {
            itemHeight = 0;
        }
        builtFirst = Integer.MIN_VALUE;
        itemsLayout.removeAllViews();
        // requestLayout makes onMeasure rebuild the rows at the current size.
        requestLayout();
        invalidate();
    }

    void notifyScrollStarted() {
        // Keeps an enclosing scrolling view from taking over the gesture.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    void notifyScrollFinished() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    /**
     * Scrolls by itemsToScroll rows from the current position.
     */
    public void scroll(int itemsToScroll, int time) {
        // Subtracts the current offset so the scroll ends on a row boundary: 2 rows of 40 with 15
        // pixels already offset asks for 65.
        scroller.scroll(itemsToScroll * getItemHeight() - scrollingOffset, time);
    }

    /**
     * Adds delta pixels to the offset and moves the current item by every whole row it passes; the
     * rest stays in scrollingOffset.
     */
    void doScroll(int delta) {
        scrollingOffset += delta;
        int itemHeight = getItemHeight();
        // Whole rows passed; integer division truncates toward zero for either sign.
        int count = scrollingOffset / itemHeight;
        int pos = currentItem - count;
        int itemCount = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        int fixPos = scrollingOffset % itemHeight;
        // A remainder of half a row or less is ignored, and more counts as one more row.
        if (Math.abs(fixPos) <= itemHeight / 2) {
            fixPos = 0;
        }
        // Cyclic: round to the neighbouring row if needed, then wrap into range.
        if (isCyclic && itemCount > 0) {
            if (fixPos > 0) {
                pos--;
                count++;
            } else if (fixPos < 0) {
                pos++;
                count--;
            }
            // With 10 items, position -3 becomes 7.
            while (pos < 0) {
                pos += itemCount;
            }
            pos %= itemCount;
        } else {
            // Non-cyclic: clamp at the first or last item and keep the rest as overscroll. With
            // current 1, rows of 40 and offset 130, count 3 gives pos -2, clamped to pos 0 with
            // count 1, leaving offset 90.
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemCount) {
                count = currentItem - itemCount + 1;
                pos = itemCount - 1;
            } else if (pos > 0 && fixPos > 0) {
                pos--;
                count++;
            } else if (pos < itemCount - 1 && fixPos < 0) {
                pos++;
                count--;
            }
        }
        // Saved because setCurrentItem resets scrollingOffset to 0.
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * itemHeight;
        // Keeps a large overscroll below twice the view height: 450 in a 200-pixel view becomes
        // 250.
        if (scrollingOffset > getHeight() && getHeight() > 0) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    private int getItemHeight() {
        if (itemHeight > 0) {
            return itemHeight;
        }
        if (itemsLayout.getChildCount() > 0 && itemsLayout.getChildAt(0).getMeasuredHeight() > 0) {
            itemHeight = itemsLayout.getChildAt(0).getMeasuredHeight();
            return itemHeight;
        }
        // At least 1, so doScroll never divides by zero; before layout getHeight is 0.
        return Math.max(getHeight() / visibleItems, 1);
    }

    /**
     * Fills itemsLayout with the rows from half a wheel above the current item to half below,
     * one more on each side for the scroll; missing rows are blank.
     */
    private void buildItems(int widthSpec) {
        // A visibleItems of 5 gives half 3, which means seven rows from current - 3 to current +
        // 3.
        int half = visibleItems / 2 + 1;
        firstItem = currentItem - half;
        // Rows are kept while the current item is unchanged; onMeasure and invalidateWheel force a
        // rebuild.
        if (firstItem == builtFirst && itemsLayout.getChildCount() > 0) {
            return;
        }
        itemsLayout.removeAllViews();
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        for (int i = firstItem; i <= currentItem + half; i++) {
            int index = i;
            if (isCyclic && count > 0) {
                while (index < 0) {
                    index += count;
                }
                index %= count;
            }
            View view = viewAdapter == null ? null : viewAdapter.getItem(index, null, itemsLayout);
            if (view == null) {
                // Blank rows need a height; the first time, it is taken from item 0 measured at
                // its natural height.
                if (itemHeight == 0 && count > 0) {
                    View sample = viewAdapter.getItem(0, null, itemsLayout);
                    if (sample != null) {
                        sample.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                        itemHeight = sample.getMeasuredHeight();
                    }
                }
                view = new View(getContext());
                view.setMinimumHeight(itemHeight);
            }
            itemsLayout.addView(view, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        builtFirst = firstItem;
        // An unspecified height lets the column take the sum of its rows' natural heights.
        itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // The width may have changed, so the rows are always rebuilt here.
        builtFirst = Integer.MIN_VALUE;
        buildItems(widthMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Without an exact width, the widest row decides.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : Math.max(itemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth());
        // Rows of 40 with 5 visible items ask for 200, which resolveSize then fits to the parent's
        // limit.
        int height = resolveSize(getItemHeight() * visibleItems, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        buildItems(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY));
        itemsLayout.layout(0, 0, getWidth(), itemsLayout.getMeasuredHeight());
        int rowHeight = getItemHeight();
        // With half 3, rows of 40 and height 200, top = 3 × 40 + (40 - 200) / 2 = 40, so shifting
        // up by 40 puts the current row at 80 to 120, centred.
        int top = (currentItem - firstItem) * rowHeight + (rowHeight - getHeight()) / 2;
        canvas.save();
        canvas.translate(0, -top + scrollingOffset);
        itemsLayout.draw(canvas);
        canvas.restore();
        if (selectionDivider != null) {
            int center = getHeight() / 2;
            int offset = rowHeight / 2;
            // The dividers sit just outside the centre row: in the example, 78 to 80 above and 120
            // to 122 below, with height 2.
            selectionDivider.setBounds(0, center - offset - selectionDividerHeight, getWidth(), center - offset);
            selectionDivider.draw(canvas);
            selectionDivider.setBounds(0, center + offset, getWidth(), center + offset + selectionDividerHeight);
            selectionDivider.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            // Touches are consumed without scrolling, so they do not fall through to views behind.
            return true;
        }
        return scroller.onTouchEvent(event);
    }
}
