/*
 * Drives row swipes for a SwipeListView. On DOWN it picks the row under the finger and remembers
 * its views; MOVE starts a swipe once the drag passes the slop and moves the front view (reveal)
 * or the whole row (dismiss). UP decides, by fling speed or distance, whether the row changes
 * state and starts the animation. Open state per adapter position lives in opened and openedRight,
 * which most steps index by position, and every event is reported back through the list's
 * package-private callbacks.
 */
package com.baidu.acctbgbedu.download.view.utils;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Touch handling of a SwipeListView: follows a sideways drag on one row and, on release, opens,
 * closes or dismisses that row with an animation.
 */
public class SwipeListViewTouchListener implements View.OnTouchListener {

    final SwipeListView swipeListView;
    private final int swipeFrontView;
    private final int swipeBackView;
    /**
     * Slop and fling limits come from the system configuration, in pixels and pixels per second.
     */
    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    long animationTime;
    /**
     * Pixels of the front view left showing when a row is open to that side; see targetOffset.
     */
    float leftOffset;
    float rightOffset;
    int swipeMode = SwipeListView.SWIPE_MODE_BOTH;
    int swipeActionLeft = SwipeListView.SWIPE_ACTION_REVEAL;
    int swipeActionRight = SwipeListView.SWIPE_ACTION_REVEAL;
    boolean closeAllItemsWhenListMoves = true;
    boolean swipeOpenOnLongPress = true;
    boolean listViewMoving;
    /**
     * Set while disabled; blocks MOVE handling, and a new DOWN while a row is still picked.
     */
    private boolean paused;

    private final Rect rect = new Rect();
    /**
     * Starts at 1 and is read from the list's width on each touch until it is at least 2, so a
     * width read before layout is retried.
     */
    private int viewWidth = 1;
    private float downX;
    /**
     * True from the MOVE that starts a swipe until its UP; UP does nothing without it.
     */
    private boolean swiping;
    /**
     * NONE until a swipe starts in the current gesture; then DISMISS or REVEAL decides which view
     * moves and which animation UP runs.
     */
    private int swipeCurrentAction = SwipeListView.SWIPE_ACTION_NONE;
    private VelocityTracker velocityTracker;
    /**
     * Adapter position of the row picked at DOWN, INVALID_POSITION when none; kept after UP until
     * resetCell.
     */
    int downPosition = ListView.INVALID_POSITION;
    /**
     * Views of the picked row, all set at DOWN: the whole row, then its front and back parts.
     */
    private View parentView;
    private View frontView;
    private View backView;

    /**
     * Per position: whether the row is open, and whether it was opened to the right.
     */
    final List<Boolean> opened = new ArrayList<Boolean>();
    final List<Boolean> openedRight = new ArrayList<Boolean>();
    /**
     * Raised once for each dismiss animation started with swap.
     */
    int dismissAnimationRefCount = 0;
    /**
     * Rows whose height animation has started; emptied only by removePendingDismisses.
     */
    private final List<SwipeRowItem> pendingDismisses = new ArrayList<SwipeRowItem>();
    /**
     * Height of the row most recently given to performDismiss; every pending view is restored to
     * this one value.
     */
    private int dismissOriginalHeight;

    public SwipeListViewTouchListener(SwipeListView swipeListView, int swipeFrontView, int swipeBackView) {
        this.swipeListView = swipeListView;
        this.swipeFrontView = swipeFrontView;
        this.swipeBackView = swipeBackView;
        ViewConfiguration vc = ViewConfiguration.get(swipeListView.getContext());
        slop = vc.getScaledTouchSlop();
        minFlingVelocity = vc.getScaledMinimumFlingVelocity();
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationTime = swipeListView.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /**
     * Disabled while the list itself scrolls.
     */
    public void setEnabled(boolean enabled) {
        paused = !enabled;
    }

    boolean isSwipeEnabled() {
        return swipeMode != SwipeListView.SWIPE_MODE_NONE;
    }

    /**
     * Gives every adapter position an entry in the open-state lists.
     */
    void resetItems() {
        // The loop runs to count inclusive, so the lists reach count + 1 entries; they only grow,
        // and existing entries keep their state.
        if (swipeListView.getAdapter() != null) {
            int count = swipeListView.getAdapter().getCount();
            for (int i = opened.size(); i <= count; i++) {
                opened.add(false);
                openedRight.add(false);
            }
        }
    }

    int getOpenedCount() {
        int count = 0;
        for (int i = 0; i < opened.size(); i++) {
            if (opened.get(i)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Closes the visible open rows with an animation.
     */
    void closeOpenedItems() {
        int start = swipeListView.getFirstVisiblePosition();
        int end = swipeListView.getLastVisiblePosition();
        for (int i = start; i <= end && i < opened.size(); i++) {
            // Child i - start is the view of position i, since list children begin at the first
            // visible position.
            View child = swipeListView.getChildAt(i - start);
            if (opened.get(i) && child != null) {
                View front = child.findViewById(swipeFrontView);
                if (front != null) {
                    // swap on an open row animates it to 0, that is closed; the direction argument
                    // plays no part for open rows.
                    generateRevealAnimate(front, true, false, i);
                }
            }
        }
    }

    private void setFrontView(View view, final int position) {
        frontView = view;
        // The click listeners capture the position picked at this DOWN; they are set again at
        // every DOWN on a row.
        frontView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeListView.onClickFrontView(position);
            }
        });
        if (swipeOpenOnLongPress) {
            frontView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press opens a closed row to the left (swapRight false); returning
                    // false reports the long press as not consumed.
                    if (position >= 0 && !opened.get(position)) {
                        generateRevealAnimate(frontView, true, false, position);
                    }
                    return false;
                }
            });
        }
    }

    private void setBackView(View view, final int position) {
        backView = view;
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeListView.onClickBackView(position);
            }
        });
    }

    void resetCell() {
        if (downPosition != ListView.INVALID_POSITION) {
            // Restores click and long-click to the row's open state and forgets the picked row;
            // frontView is non-null here because DOWN sets it together with downPosition.
            frontView.setClickable(opened.get(downPosition));
            frontView.setLongClickable(opened.get(downPosition));
            frontView = null;
            backView = null;
            downPosition = ListView.INVALID_POSITION;
        }
    }

    /**
     * Recursive, so nested children are switched too; the group itself is left as it is.
     */
    static void enableDisableViewGroup(ViewGroup viewGroup, boolean enabled) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            view.setEnabled(enabled);
            if (view instanceof ViewGroup) {
                enableDisableViewGroup((ViewGroup) view, enabled);
            }
        }
    }

    private int targetOffset(boolean right) {
        // Example with width 720: leftOffset 200 gives -520, leaving 200 pixels of the front view
        // showing at the left edge; rightOffset 0 gives 720, moving the front view fully off.
        return right ? (int) (viewWidth - rightOffset) : (int) (-viewWidth + leftOffset);
    }

    /**
     * swap true toggles the row between open and closed; false sends it back where it was.
     */
    private void generateRevealAnimate(View view, boolean swap, boolean swapRight, int position) {
        // Outcomes: open with swap goes to 0 (close), open without swap goes back to its open
        // offset, closed with swap opens toward swapRight, closed without swap returns to 0.
        int moveTo = 0;
        if (opened.get(position)) {
            if (!swap) {
                moveTo = targetOffset(openedRight.get(position));
            }
        } else if (swap) {
            moveTo = targetOffset(swapRight);
        }
        // The end listener is given swap, position and swapRight for when the movement ends.
        ViewPropertyAnimator.animate(view).translationX(moveTo).setDuration(animationTime)
                .setListener(new SwipeCheckedEndListener(this, swap, position, swapRight));
    }

    private void generateDismissAnimate(View view, boolean swap, boolean swapRight, int position) {
        int moveTo = 0;
        if (opened.get(position)) {
            if (!swap) {
                moveTo = targetOffset(openedRight.get(position));
            }
        } else if (swap) {
            moveTo = targetOffset(swapRight);
        }
        // Fades to 0 only when the row is leaving; otherwise it returns to full opacity as it
        // slides back.
        int alpha = 1;
        if (swap) {
            ++dismissAnimationRefCount;
            alpha = 0;
        }
        ViewPropertyAnimator.animate(view).translationX(moveTo).alpha(alpha).setDuration(animationTime)
                .setListener(new SwipeDismissEndListener(this, swap, view, position));
    }

    /**
     * Shrinks a swiped-out row to nothing; once the last running dismissal ends the list is told
     * which rows went.
     */
    void performDismiss(final View dismissView, int dismissPosition, boolean doPendingDismiss) {
        // Children are disabled so the shrinking row takes no clicks.
        enableDisableViewGroup((ViewGroup) dismissView, false);
        final ViewGroup.LayoutParams lp = dismissView.getLayoutParams();
        dismissOriginalHeight = dismissView.getHeight();
        // Height runs from the current value down to 1, not 0; each frame writes it into the
        // layout params through the update listener.
        ValueAnimator animator = ValueAnimator.ofInt(dismissOriginalHeight, 1).setDuration(animationTime);
        if (doPendingDismiss) {
            // The pending-count listener is attached only when asked; the layout listener always
            // is.
            animator.addListener(new SwipePendingCountListener(this, dismissPosition));
        }
        animator.addListener(new SwipeParentLayoutListener(this, dismissView));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                dismissView.setLayoutParams(lp);
            }
        });
        // Recorded before the animation starts, so its end listeners already find the row here.
        pendingDismisses.add(new SwipeRowItem(this, dismissPosition, dismissView));
        animator.start();
    }

    /**
     * Reports the pending rows, highest position first, and restores their views for reuse.
     */
    void removePendingDismisses(int lastPosition) {
        // The order comes from SwipeRowItem's compareTo.
        Collections.sort(pendingDismisses);
        int[] dismissPositions = new int[pendingDismisses.size()];
        for (int i = 0; i < pendingDismisses.size(); i++) {
            dismissPositions[i] = pendingDismisses.get(i).position;
        }
        // Reports first, then restores the views: list rows are reused, so each goes back to full
        // alpha, no offset and the saved height.
        swipeListView.onDismiss(dismissPositions);
        for (SwipeRowItem pendingDismiss : pendingDismisses) {
            if (pendingDismiss.view != null) {
                ViewHelper.setAlpha(pendingDismiss.view, 1f);
                ViewHelper.setTranslationX(pendingDismiss.view, 0);
                ViewGroup.LayoutParams lp = pendingDismiss.view.getLayoutParams();
                lp.height = dismissOriginalHeight;
                pendingDismiss.view.setLayoutParams(lp);
            }
        }
        pendingDismisses.clear();
    }

    private void move(float deltaX) {
        // The listener sees the offset about to be applied, which for open rows includes the open
        // offset.
        swipeListView.onMove(downPosition, deltaX);
        if (swipeCurrentAction == SwipeListView.SWIPE_ACTION_DISMISS) {
            ViewHelper.setTranslationX(parentView, deltaX);
            // Example with width 720: deltaX 180 gives alpha 0.5, and 360 or more gives 0; the
            // clamp keeps alpha within 0 to 1.
            ViewHelper.setAlpha(parentView, Math.max(0f, Math.min(1f, 1f - 2f * Math.abs(deltaX) / viewWidth)));
        } else {
            ViewHelper.setTranslationX(frontView, deltaX);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Mode NONE turns off all handling, row picking included.
        if (!isSwipeEnabled()) {
            return false;
        }
        if (viewWidth < 2) {
            viewWidth = swipeListView.getWidth();
        }
        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // While paused, a DOWN is ignored if an earlier row is still picked.
                if (paused && downPosition != ListView.INVALID_POSITION) {
                    return false;
                }
                swipeCurrentAction = SwipeListView.SWIPE_ACTION_NONE;
                int[] listViewCoords = new int[2];
                swipeListView.getLocationOnScreen(listViewCoords);
                // Raw screen coordinates minus the list's screen position give list coordinates,
                // the same space as the child hit rects.
                int x = (int) motionEvent.getRawX() - listViewCoords[0];
                int y = (int) motionEvent.getRawY() - listViewCoords[1];
                for (int i = 0; i < swipeListView.getChildCount(); i++) {
                    View child = swipeListView.getChildAt(i);
                    child.getHitRect(rect);
                    // childPosition < opened.size() guards the list lookups below; rows the
                    // adapter reports as disabled are skipped too, and the first match wins.
                    int childPosition = swipeListView.getPositionForView(child);
                    View front = child.findViewById(swipeFrontView);
                    // Header rows without a front view do not swipe.
                    if (front != null && childPosition >= 0 && childPosition < opened.size()
                            && swipeListView.getAdapter().isEnabled(childPosition) && rect.contains(x, y)) {
                        parentView = child;
                        setFrontView(front, childPosition);
                        downX = motionEvent.getRawX();
                        downPosition = childPosition;
                        // A closed row's front view takes clicks; an open one's does not, until
                        // resetCell.
                        frontView.setClickable(!opened.get(downPosition));
                        frontView.setLongClickable(!opened.get(downPosition));
                        if (velocityTracker != null) {
                            // A tracker left over from an earlier gesture is recycled before a new
                            // one is obtained.
                            velocityTracker.recycle();
                        }
                        velocityTracker = VelocityTracker.obtain();
                        velocityTracker.addMovement(motionEvent);
                        // Only a positive back id is looked up.
                        View back = swipeBackView > 0 ? child.findViewById(swipeBackView) : null;
                        if (back != null) {
                            setBackView(back, childPosition);
                        }
                        break;
                    }
                }
                // The list gets the DOWN too, for its own pressed state and scrolling, and true
                // keeps this listener in the gesture.
                view.onTouchEvent(motionEvent);
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // Ends only a swipe that actually started; a plain tap falls through to return
                // false.
                if (velocityTracker == null || !swiping || downPosition == ListView.INVALID_POSITION) {
                    break;
                }
                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                // 1000 gives pixels per second, the unit of the fling limits.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = Math.abs(velocityTracker.getXVelocity());
                // A closed row limited to one side ignores a fling toward the other side by
                // zeroing its speed; an open row may be flung either way.
                if (!opened.get(downPosition)) {
                    if (swipeMode == SwipeListView.SWIPE_MODE_LEFT && velocityTracker.getXVelocity() > 0) {
                        velocityX = 0;
                    }
                    if (swipeMode == SwipeListView.SWIPE_MODE_RIGHT && velocityTracker.getXVelocity() < 0) {
                        velocityX = 0;
                    }
                }
                float velocityY = Math.abs(velocityTracker.getYVelocity());
                boolean swap = false;
                boolean swapRight = false;
                // A fling must be within the system limits and mostly sideways. Example: vx 1500
                // with vy 600 passes, since 1200 < 1500; with vy 800 it fails and the distance
                // test decides.
                if (minFlingVelocity <= velocityX && velocityX <= maxFlingVelocity && velocityY * 2 < velocityX) {
                    swapRight = velocityTracker.getXVelocity() > 0;
                    // A fling towards the side the row is already open to keeps it open.
                    swap = !(opened.get(downPosition) && openedRight.get(downPosition) == swapRight);
                } else if (Math.abs(deltaX) > viewWidth / 2) {
                    // Without a fling the drag must pass half the width: with width 720, deltaX
                    // -400 swaps the row to the left while -300 sends it back.
                    swap = true;
                    swapRight = deltaX > 0;
                }
                if (swipeCurrentAction == SwipeListView.SWIPE_ACTION_DISMISS) {
                    generateDismissAnimate(parentView, swap, swapRight, downPosition);
                } else {
                    generateRevealAnimate(frontView, swap, swapRight, downPosition);
                }
                // The tracker is released and swiping cleared, but the picked row stays until
                // resetCell.
                velocityTracker.recycle();
                velocityTracker = null;
                downX = 0;
                swiping = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Moves are ignored without a picked row or while paused.
                if (velocityTracker == null || paused || downPosition == ListView.INVALID_POSITION) {
                    break;
                }
                velocityTracker.addMovement(motionEvent);
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = Math.abs(velocityTracker.getXVelocity());
                float velocityY = Math.abs(velocityTracker.getYVelocity());
                float deltaX = motionEvent.getRawX() - downX;
                float deltaMode = Math.abs(deltaX);
                int mode = swipeMode;
                // A per-row mode from the app listener wins when non-negative; -1 keeps the
                // list-wide mode.
                int changeSwipeMode = swipeListView.changeSwipeMode(downPosition);
                if (changeSwipeMode >= 0) {
                    mode = changeSwipeMode;
                }
                if (mode == SwipeListView.SWIPE_MODE_NONE) {
                    deltaMode = 0;
                } else if (mode != SwipeListView.SWIPE_MODE_BOTH) {
                    // For an open row the allowed side flips, because closing moves back the other
                    // way. Example in LEFT mode: a closed row accepts deltaX < 0, a row open to
                    // the left accepts deltaX > 0 to close, and anything else counts as no
                    // movement.
                    boolean towardsLeft = opened.get(downPosition) ? deltaX > 0 : deltaX < 0;
                    if ((mode == SwipeListView.SWIPE_MODE_LEFT) != towardsLeft) {
                        deltaMode = 0;
                    }
                }
                // A swipe starts once per gesture, after the drag passes the slop in an allowed
                // direction while moving faster sideways than vertically.
                if (deltaMode > slop && swipeCurrentAction == SwipeListView.SWIPE_ACTION_NONE && velocityY < velocityX) {
                    swiping = true;
                    boolean swipingRight = deltaX > 0;
                    if (opened.get(downPosition)) {
                        swipeListView.onStartClose(downPosition, swipingRight);
                        // Dragging an open row always reveals back toward closed and never
                        // dismisses.
                        swipeCurrentAction = SwipeListView.SWIPE_ACTION_REVEAL;
                    } else {
                        int action = swipingRight ? swipeActionRight : swipeActionLeft;
                        // Any configured action other than DISMISS is treated as REVEAL.
                        swipeCurrentAction = action == SwipeListView.SWIPE_ACTION_DISMISS
                                ? SwipeListView.SWIPE_ACTION_DISMISS : SwipeListView.SWIPE_ACTION_REVEAL;
                        swipeListView.onStartOpen(downPosition, swipeCurrentAction, swipingRight);
                    }
                    // Parents are told not to intercept, and the list gets a CANCEL copy so its
                    // own press and click for this gesture end.
                    swipeListView.requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                    swipeListView.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }
                if (swiping) {
                    if (opened.get(downPosition)) {
                        // An open row's drag starts from its open position: a row open to the left
                        // at -520 dragged by +100 puts the front view at -420.
                        deltaX += targetOffset(openedRight.get(downPosition));
                    }
                    move(deltaX);
                    // true marks the event as handled while the row follows the finger.
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }
}
