package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;

/**
 * Lays out only its first child, filling the padded area, and reports vertical drags beyond that
 * child's scroll limits to the OnDragListener. It handles both raw touches and nested scrolling,
 * and passes nested scroll on to its own parent.
 */
public class VerticalDragLayout extends ViewGroup implements NestedScrollingParent, NestedScrollingChild {
    private static final int INVALID_POINTER = -1;
    private static final float DRAG_UP_RATE = 1f;
    /**
     * Downward touch drags are reported at half the finger distance, e.g. 100 px past the slop
     * gives 50.
     */
    private static final float DRAG_DOWN_RATE = 0.5f;

    private final NestedScrollingParentHelper _nestedScrollingParentHelper;
    private final NestedScrollingChildHelper _nestedScrollingChildHelper;

    private final int[] _parentScrollConsumed = new int[2];
    private final int[] _parentOffsetInWindow = new int[2];
    private View _target;

    private InitialDirection _dragDirection = InitialDirection.NONE;
    private float _initialMotionY;
    private float _initialDownY;
    /**
     * Nested-scroll drag distance: grows for a downward drag at the top and shrinks below zero for
     * an upward drag at the bottom.
     */
    private float _totalUnconsumed;

    private int _activePointerId = INVALID_POINTER;
    private int _touchSlop;

    private boolean _nestedScrollInProgress;
    private OnDragListener _listener;

    public VerticalDragLayout(final Context context) {
        this(context, null);
    }

    public VerticalDragLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        _touchSlop = configuration.getScaledTouchSlop();

        setWillNotDraw(false);
        _nestedScrollingParentHelper = new NestedScrollingParentHelper(this);

        _nestedScrollingChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);

        setEnabled(true);
    }

    public void setOnDragListener(final OnDragListener listener) {
        _listener = listener;
    }

    /**
     * The first child is cached once and never re-read, even if children change later.
     */
    private void ensureTarget() {
        if (_target == null && getChildCount() > 0) {
            _target = getChildAt(0);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }

        if (_target == null) {
            ensureTarget();
        }

        if (_target == null) {
            return;
        }

        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        _target.layout(
                childLeft,
                childTop,
                childLeft + width - getPaddingLeft() - getPaddingRight(),
                childTop + height - getPaddingTop() - getPaddingBottom());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (_target == null) {
            ensureTarget();
        }

        if (_target == null) {
            return;
        }

        // The child is forced to exactly the padded size whatever its layout params ask for.
        _target.measure(
                MeasureSpec.makeMeasureSpec(
                        getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(
                        getMeasuredHeight() - getPaddingTop() - getPaddingBottom(),
                        MeasureSpec.EXACTLY));
    }

    public boolean canChildScrollUp() {
        return ViewCompat.canScrollVertically(_target, -1);
    }

    public boolean canChildScrollDown() {
        return ViewCompat.canScrollVertically(_target, 1);
    }

    /**
     * Only intercepts while the child is scrolled to the top, and only once a move passes the
     * touch slop. After that the gesture goes to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();

        final int action = MotionEventCompat.getActionMasked(ev);
        boolean isIntercept = false;

        // Bail early on Above Top event or Inactive pointer/nested scroll
        if (!isEnabled() || !isDragEnabled() || canChildScrollUp() || _nestedScrollInProgress) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // If we don't have a valid active pointer, bail out.
                if (_activePointerId == INVALID_POINTER) {
                    return false;
                }

                // Attempt to translate active pointer id into index
                final int pointerIndex = ev.findPointerIndex(_activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }

                // Determine drag direction
                final float y = ev.getY(pointerIndex);
                // Sets _dragDirection on the first move past the slop, which makes the method
                // intercept below.
                startDragging(y);
                break;

            case MotionEvent.ACTION_DOWN:
                // Save the active pointer id
                _activePointerId = ev.getPointerId(0);
                // A new gesture clears any direction left from the last one.
                _dragDirection = InitialDirection.NONE;

                // Save the Y position of the down
                final int downIndex = ev.findPointerIndex(_activePointerId);
                if (downIndex < 0) {
                    return false;
                }
                _initialDownY = ev.getY(downIndex);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Clear our drag state
                _dragDirection = InitialDirection.NONE;
                _activePointerId = INVALID_POINTER;
                break;
        }

        // Interception happens if we're dragging out, not on Above Top state
        if (_dragDirection != InitialDirection.NONE) {
            isIntercept = true;
        }

        return isIntercept;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        // A target without nested scrolling cannot stop this layout from intercepting its touches.
        if (_target == null || ViewCompat.isNestedScrollingEnabled(_target)) {
            super.requestDisallowInterceptTouchEvent(b);
        }
    }

    // NestedScrollingParent

    @Override
    public boolean onStartNestedScroll(final View child, final View target, final int nestedScrollAxes) {
        // Only vertical nested scrolls are accepted, and only while the listener allows dragging.
        return isDragEnabled() && isEnabled() && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(final View child, final View target, final int axes) {
        _nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
        // Dispatch up to the nested parent
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
        // Reset the counter of how much leftover scroll needs to be consumed.
        _totalUnconsumed = 0;
        // Raw touch handling is skipped while this is set, so the two paths never report the same
        // gesture.
        _nestedScrollInProgress = true;
    }

    @Override
    public void onNestedPreScroll(final View target, final int dx, final int dy, final int[] consumed) {
        // Once a downward drag is under way, an upward scroll first pays back the accumulated
        // distance. E.g. counter 30, dy 10 leaves counter 20 with all 10 consumed; counter 30, dy
        // 50 sets consumed to 20 and the counter to 0.
        if (dy > 0 && _totalUnconsumed > 0 && _dragDirection == InitialDirection.DOWN) {
            // If we're in a drag gesture and _totalUnconsumed > 0, consume part of dy
            // and send the rest to the child.
            if (dy - _totalUnconsumed > 0) {
                consumed[1] = dy - (int) _totalUnconsumed;
                _totalUnconsumed = 0;
            } else {
                _totalUnconsumed -= dy;
                consumed[1] = dy;
            }
            onDragMove(_totalUnconsumed);
        }

        // Same payback for an upward drag, where dy is negative.
        if (dy < 0 && _totalUnconsumed < 0 && _dragDirection == InitialDirection.UP) {
            // If we're in a drag gesture and _totalUnconsumed < 0, consume part of dy
            // and send the rest to the child.
            if (dy - _totalUnconsumed < 0) {
                consumed[1] = dy - (int) _totalUnconsumed;
                _totalUnconsumed = 0;
            } else {
                _totalUnconsumed -= dy;
                consumed[1] = dy;
            }
            onDragMove(_totalUnconsumed);
        }

        // Now let our nested parent consume the leftovers
        final int[] parentConsumed = _parentScrollConsumed;
        // Only the part not taken above is offered to this layout's own nested parent.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return _nestedScrollingParentHelper.getNestedScrollAxes();
    }

    @Override
    public void onStopNestedScroll(final View child) {
        _nestedScrollingParentHelper.onStopNestedScroll(child);
        _nestedScrollInProgress = false;

        // Finish the drag for real
        if (_dragDirection != InitialDirection.NONE) {
            // The listener gets the final counter only if a drag actually started.
            onDragFinished(_totalUnconsumed);
        }

        // Reset so the next nested scroll starts from zero even if no drag began.
        _totalUnconsumed = 0;

        // Dispatch up our nested parent
        stopNestedScroll();
    }

    /**
     * Unconsumed nested scroll at either end of the child becomes drag distance. The parent is
     * dispatched to first so its window offset can be added into dy.
     */
    @Override
    public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed,
            final int dxUnconsumed, final int dyUnconsumed) {
        // Dispatch up to the nested parent first
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                _parentOffsetInWindow);

        // This is a bit of a tricky situation. Here we want to get the total offset that it
        // would be travelling in the y because we need to determine which direction it's
        // travelling in (either drag down or drag up) so that we can animate in the appropriate
        // direction.
        int dy = dyUnconsumed + _parentOffsetInWindow[1];

        // Negative dy with the child at its top means the finger is pulling down, e.g.
        // dyUnconsumed -12 with no parent shift adds 12.
        if (dy < 0 && !canChildScrollUp()) {
            _totalUnconsumed += Math.abs(dy);
            // The direction is fixed by the first overscroll of the gesture. Later moves report
            // the counter under that direction even if its sign flips.
            if (_dragDirection == InitialDirection.NONE) {
                onDragStart(InitialDirection.DOWN);
            }
            onDragMove(_totalUnconsumed);
        }

        // Positive dy with the child at its bottom means the finger is pushing up, and the counter
        // goes negative.
        if (dy > 0 && !canChildScrollDown()) {
            _totalUnconsumed -= Math.abs(dy);
            if (_dragDirection == InitialDirection.NONE) {
                onDragStart(InitialDirection.UP);
            }
            onDragMove(_totalUnconsumed);
        }
    }

    // NestedScrollingChild

    @Override
    public void setNestedScrollingEnabled(final boolean enabled) {
        _nestedScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return _nestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(final int axes) {
        return _nestedScrollingChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        _nestedScrollingChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return _nestedScrollingChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(final int dxConsumed, final int dyConsumed, final int dxUnconsumed,
            final int dyUnconsumed, final int[] offsetInWindow) {
        return _nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(final int dx, final int dy, final int[] consumed, final int[] offsetInWindow) {
        return _nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean onNestedPreFling(final View target, final float velocityX, final float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(final View target, final float velocityX, final float velocityY, final boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedFling(final float velocityX, final float velocityY, final boolean consumed) {
        return _nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(final float velocityX, final float velocityY) {
        return _nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /* manual animation helpers */

    private void onDragStart(final InitialDirection direction) {
        _dragDirection = direction;
        if (_listener != null) {
            _listener.onStartDragging(_target, _dragDirection);
        }
    }

    private void onDragMove(final float unconsumed) {
        if (_listener != null) {
            _listener.onDragging(_target, (int)unconsumed, _dragDirection);
        }
    }

    private void onDragFinished(final float unconsumed) {
        if (_listener != null) {
            _listener.onFinishDragging(_target, (int)unconsumed, _dragDirection);
        }

        // Clearing the direction here ends the drag, so the next gesture must pass the slop or
        // overscroll again.
        _dragDirection = InitialDirection.NONE;
    }

    /**
     * Raw touch path, used only when the child cannot scroll in either direction and no nested
     * scroll is running.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);

        if (!isEnabled() || !isDragEnabled() || canChildScrollUp() || canChildScrollDown() || _nestedScrollInProgress) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Save the active pointer id and set the down destination.
                _activePointerId = ev.getPointerId(0);
                _dragDirection = InitialDirection.NONE;
                break;

            case MotionEvent.ACTION_MOVE: {
                // Attempt to translate active pointer id into index
                final int pointerIndex = ev.findPointerIndex(_activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }

                // Determine drag direction
                final float y = ev.getY(pointerIndex);
                startDragging(y);

                // Notify listener
                if (_dragDirection != InitialDirection.NONE) {
                    final float drag = _dragDirection == InitialDirection.DOWN ? DRAG_DOWN_RATE : DRAG_UP_RATE;
                    // Distance is measured from the slop edge, so it starts at 0. E.g. slop 8,
                    // down at 100, move to 140: _initialMotionY is 108 and the DOWN distance is
                    // (140 - 108) * 0.5 = 16.
                    final float exaggeratedDistance = (y - _initialMotionY) * drag;

                    if (exaggeratedDistance > 0.0f && _dragDirection == InitialDirection.DOWN) {
                        onDragMove(exaggeratedDistance);
                    } else if (exaggeratedDistance < 0.0f && _dragDirection == InitialDirection.UP) {
                        onDragMove(exaggeratedDistance);
                    } else {
                        // The finger has moved back past the slop edge, so the event is left
                        // unconsumed and the listener is not called.
                        return false;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = MotionEventCompat.getActionIndex(ev);
                if (index < 0) {
                    return false;
                }

                // The newest pointer becomes the one tracked for distance.
                _activePointerId = ev.getPointerId(index);
                break;
            }

            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;

            case MotionEvent.ACTION_UP: {
                // If we don't have a valid active pointer, bail out.
                final int pointerIndex = ev.findPointerIndex(_activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }

                // Notify listener
                if (_dragDirection != InitialDirection.NONE) {
                    final float y = ev.getY(pointerIndex);
                    final float drag = _dragDirection == InitialDirection.DOWN ? DRAG_DOWN_RATE : DRAG_UP_RATE;
                    final float exaggeratedDistance = (y - _initialMotionY) * drag;

                    if (exaggeratedDistance > 0.0f && _dragDirection == InitialDirection.DOWN) {
                        onDragFinished(exaggeratedDistance);
                    } else if (exaggeratedDistance < 0.0f && _dragDirection == InitialDirection.UP) {
                        onDragFinished(exaggeratedDistance);
                    } else {
                        // The finger ended on the wrong side of the slop edge, so the drag
                        // finishes with 0.
                        onDragFinished(0.0f);
                    }
                }
                // Like ACTION_CANCEL, an up always clears the tracked pointer.
                _activePointerId = INVALID_POINTER;
                return false;
            }

            case MotionEvent.ACTION_CANCEL:
                if (_dragDirection != InitialDirection.NONE) {
                    onDragFinished(0.0f);
                }
                _activePointerId = INVALID_POINTER;
                return false;
        }

        return true;
    }

    private void startDragging(final float y) {
        final float yDiff = y - _initialDownY;

        // Only the first crossing of the slop sets the direction. It then stays fixed until the
        // gesture ends or a new one starts.
        if (_dragDirection == InitialDirection.NONE && Math.abs(yDiff) > _touchSlop) {
            if (yDiff < 0.0f) {
                // Negative is going up
                _initialMotionY = _initialDownY - _touchSlop;
                // The start point sits at the slop edge rather than the touch-down point, so
                // reported distance does not jump by the slop.
                onDragStart(InitialDirection.UP);
            } else {
                // Positive is going down
                _initialMotionY = _initialDownY + _touchSlop;
                onDragStart(InitialDirection.DOWN);
            }
        }
    }

    private void onSecondaryPointerUp(final MotionEvent ev) {
        final int pointerIndex = MotionEventCompat.getActionIndex(ev);
        final int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == _activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            // Takes over the other of the first two pointers: index 1 if index 0 lifted, otherwise
            // index 0.
            _activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    private boolean isDragEnabled() {
        // With no listener or no child, every drag path stays off.
        return _listener != null && _target != null && _listener.isDragEnabled(_target);
    }

    public enum InitialDirection {
        NONE, UP, DOWN;
    }

    public interface OnDragListener {
        /**
         * Called on the onStartNestedScroll to determine if we should enable
         * drag down/up events. This is useful when we have some external events
         * that prevent/allow this behavior. If this returns true, we'll
         * continue to process the events and determine if we're starting a drag
         * gesture.
         *
         * @param target
         *            the view we'd like to enable dragging events on.
         *
         * @return true if drag is enabled, false otherwise.
         */
        boolean isDragEnabled(View target);

        /**
         * Called once the pull-down/pull-up motion has gone far enough to
         * indicate that a drag is occurring.
         *
         * @param target
         *            the view
         * @param initialDirection
         *            the direction of the initial drag
         */
        void onStartDragging(View target, InitialDirection initialDirection);

        /**
         * Called when the view is 'dragged'.
         *
         * @param target
         *            the view
         * @param pxlDistance
         *            in pixels of the drag's offset
         * @param initialDirection
         *            the direction of the initial drag
         */
        void onDragging(View target, int pxlDistance, InitialDirection initialDirection);

        /**
         * Called when the finger is lifted from the target.
         * @param target
         *            the view
         * @param pxlDistance
         *            in pixels of the drag's offset
         * @param initialDirection
         *            the direction of the initial drag
         */
        void onFinishDragging(View target, int pxlDistance, InitialDirection initialDirection);
    }
}
