/*
 * Turns a view's touch stream into higher-level gestures for a GestureListener, combining its own
 * touch listener with the platform GestureDetector. Each event first passes through the touch
 * listener. It tracks one active pointer, reports per-move drag deltas, can detect swipes from
 * move distance, and closes scrolls and drags on up or cancel. Only when that step neither
 * consumed the event nor is in a drag does the event reach the GestureDetector, whose callbacks
 * report taps, double taps, long presses, scrolls and fling-based swipes. Flags such as
 * _scrolling, _tapActive and _zooming carry state between the two paths, and _enabled switches
 * both off.
 */
package co.prisator.marcopolo.ui.widgets;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.R;

public class ViewGestureDetector {

    /**
     * Marks that no pointer is tracked, so move events are ignored until the next down.
     */
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Presses shorter than this count as taps; a longer press still marked active when it lifts is
     * reported through onLongUp.
     */
    private static final int MAX_TIME_SINGLE_TAP_UP_MS = 500;
    /**
     * Horizontal raw distance a fling must exceed to count as a swipe; at or under it, the fling
     * is reported as a single tap.
     */
    private static final int FLING_TOLERANCE_PX = 200;

    private float _lastTouchX;
    private float _lastTouchY;
    private int _activePointerId;
    private final GestureDetector _gestureDetector;
    private GestureListener listener;
    /**
     * True while the latest onDrag returned true; such events bypass the GestureDetector until the
     * gesture ends.
     */
    private boolean _zooming;
    private boolean _scrolling;
    private boolean _tapActive;
    private boolean _enabled = true;
    /**
     * When true, swipes come from single move deltas in the touch listener, and flings report no
     * swipe.
     */
    private final boolean _useScrollBasedSwipeDetector;
    /**
     * Limits scroll-based swipes to one per gesture; cleared on down, up and cancel.
     */
    private boolean _scrollBasedSwipeDetected;

    public interface GestureListener {
        boolean onSingleTapUp(@NonNull MotionEvent event);

        void onDoubleTap();

        void onScrollStart(float touchX, float touchY);

        void onScroll(float touchX, float touchY, float distanceX, float distanceY);

        void onScrollEnd();

        boolean onDown(@NonNull MotionEvent event);

        boolean onDrag(float xDelta, float yDelta);

        void onDragFinished();

        void onLeftSwipe();

        void onRightSwipe();

        void onLongPress();

        boolean onLongUp(@NonNull MotionEvent event);
    }

    /**
     * No-op listener whose boolean methods return false, so subclasses override only the callbacks
     * they need; a false onDrag lets every move reach the GestureDetector.
     */
    public static class GestureAdapter implements GestureListener {

        @Override
        public boolean onSingleTapUp(@NonNull final MotionEvent event) {
            return false;
        }

        @Override
        public void onDoubleTap() {

        }

        @Override
        public void onScrollStart(final float touchX, final float touchY) {

        }

        @Override
        public void onScroll(final float touchX, final float touchY, final float distanceX, final float distanceY) {

        }

        @Override
        public void onScrollEnd() {

        }

        @Override
        public boolean onDown(@NonNull final MotionEvent event) {
            return false;
        }

        @Override
        public boolean onDrag(final float xDelta, final float yDelta) {
            return false;
        }

        @Override
        public void onDragFinished() {

        }

        @Override
        public void onLeftSwipe() {

        }

        @Override
        public void onRightSwipe() {

        }

        @Override
        public void onLongPress() {

        }

        @Override
        public boolean onLongUp(@NonNull MotionEvent event) {
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    public ViewGestureDetector(@NonNull final View v, final boolean useScrollBasedSwipeDetector, GestureListener listener) {
        _useScrollBasedSwipeDetector = useScrollBasedSwipeDetector;
        this.listener = listener;
        _gestureDetector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {

            private MotionEvent _lastDownEvent;

            @Override
            public boolean onDown(final MotionEvent e) {
                if (!_enabled) {
                    return false;
                }

                // _lastDownEvent is kept for onFling, and _tapActive marks a press in progress for
                // the long-up check on ACTION_UP.
                _lastDownEvent = e;
                _tapActive = true;

                listener.onDown(e);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
                if (!_enabled) {
                    return false;
                }

                // e1 may be null; fall back to the last down event
                if (e1 == null) {
                    e1 = _lastDownEvent;
                }
                if (e1 == null || e2 == null) {
                    return false;
                }

                // Example: a fling from raw x 100 to 350 moves 250 px, over the 200 px tolerance,
                // and reports a right swipe; 100 to 250 is reported as a single tap on the up
                // event. In scroll-based mode the wide case reports nothing but still returns
                // true.
                if (Math.abs(e1.getRawX() - e2.getRawX()) > FLING_TOLERANCE_PX) {
                    if (!_useScrollBasedSwipeDetector) {
                        if (e1.getRawX() < e2.getRawX()) {
                            listener.onRightSwipe();
                        } else {
                            listener.onLeftSwipe();
                        }
                    }
                } else {
                    listener.onSingleTapUp(e2);
                }

                return true;
            }

            @Override
            public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
                if (!_enabled) {
                    return false;
                }

                // The first scroll of a gesture reports where it began. _scrolling is cleared only
                // on ACTION_UP or ACTION_CANCEL, where onScrollEnd fires.
                if (!_scrolling) {
                    listener.onScrollStart(e1.getX(), e1.getY());
                    _scrolling = true;
                }
                listener.onScroll(e2.getX(), e2.getY(), distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(final MotionEvent e) {
                if (!_enabled) {
                    return false;
                }

                _tapActive = false;

                // Time from down to up in ms; a press of 500 ms or more is not reported as a tap
                // here.
                final long downTime = e.getEventTime() - e.getDownTime();
                if (downTime < MAX_TIME_SINGLE_TAP_UP_MS) {
                    return listener.onSingleTapUp(e);
                }

                return false;
            }

            @Override
            public boolean onDoubleTap(final MotionEvent e) {
                if (!_enabled) {
                    return false;
                }

                listener.onDoubleTap();
                return true;
            }

            @Override
            public void onLongPress(final MotionEvent e) {
                if (!_enabled) {
                    return;
                }

                listener.onLongPress();
            }
        });

        // Installs the touch listener that feeds this detector, replacing the view's own one.
        resetTouchListener(v);
    }

    public void setIsLongpressEnabled(final boolean enabled) {
        // Forwarded to the GestureDetector, so turning this off stops onLongPress callbacks.
        _gestureDetector.setIsLongpressEnabled(enabled);
    }

    public void setIsEnabled(final boolean enabled) {
        // When false, the touch listener returns false at once and every detector callback returns
        // without calling the listener.
        _enabled = enabled;
    }

    public void resetTouchListener(final View v) {
        // Replaces any touch listener the view had; calling it with another view moves detection
        // there.
        v.setOnTouchListener((View view, final MotionEvent event) -> {
            if (!_enabled) {
                return false;
            }

            boolean listenerConsumed = false;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    // A new gesture starts: the swipe guard resets and the first pointer becomes
                    // the one tracked for drag deltas.
                    _scrollBasedSwipeDetected = false;
                    final int pointerIndex = event.getActionIndex();
                    final float x = event.getX(pointerIndex);
                    final float y = event.getY(pointerIndex);

                    _lastTouchX = x;
                    _lastTouchY = y;
                    _activePointerId = event.getPointerId(0);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (_activePointerId != INVALID_POINTER_ID) {
                        // The tracked pointer's index can change between events, so it is looked
                        // up by id; if it is gone, tracking stops until the next down.
                        final int pointerIndex = event.findPointerIndex(_activePointerId);
                        if (pointerIndex != -1) {
                            final float x = event.getX(pointerIndex);
                            final float y = event.getY(pointerIndex);

                            // Deltas are measured from the previous move, not from the down point,
                            // so onDrag receives small steps.
                            final float deltaX = x - _lastTouchX;
                            final float deltaY = y - _lastTouchY;

                            listenerConsumed = listener.onDrag(deltaX, deltaY);
                            // Follows the latest onDrag result, so a drag that stops consuming
                            // hands later moves back to the GestureDetector.
                            _zooming = listenerConsumed;
                            _lastTouchX = x;
                            _lastTouchY = y;

                            // A single move must exceed the feature_slider_swipe_min_distance
                            // dimension horizontally; a positive delta reports a right swipe, and
                            // the move is consumed.
                            if (_useScrollBasedSwipeDetector && !listenerConsumed && !_scrollBasedSwipeDetected) {
                                final int minXDistance = view.getResources().getDimensionPixelSize(R.dimen.feature_slider_swipe_min_distance);
                                if (Math.abs(deltaX) > minXDistance) {
                                    _scrollBasedSwipeDetected = true;
                                    if (deltaX > 0) {
                                        listener.onRightSwipe();
                                    } else {
                                        listener.onLeftSwipe();
                                    }
                                    listenerConsumed = true;
                                }
                            }
                        } else {
                            _activePointerId = INVALID_POINTER_ID;
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    _scrollBasedSwipeDetected = false;
                    if (_scrolling) {
                        listener.onScrollEnd();
                        _scrolling = false;
                    }
                    // This runs before the GestureDetector sees the up. A press held 700 ms that
                    // is still active ends in onLongUp and the up is consumed, so the detector
                    // never gets it; at 300 ms the up is passed on.
                    if (_tapActive) {
                        _tapActive = false;
                        final long downTime = event.getEventTime() - event.getDownTime();
                        if (downTime > MAX_TIME_SINGLE_TAP_UP_MS) {
                            listener.onLongUp(event);
                            listenerConsumed = true;
                        }
                    }
                    _activePointerId = INVALID_POINTER_ID;
                    // A drag that consumed events always gets onDragFinished and consumes the up;
                    // otherwise onDragFinished fires only in scroll-based mode, and the up still
                    // reaches the GestureDetector.
                    if (!_zooming) {
                        if (_useScrollBasedSwipeDetector) {
                            listener.onDragFinished();
                        }
                    } else {
                        _zooming = false;
                        listener.onDragFinished();
                        listenerConsumed = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL: {
                    // Cancel closes scroll and drag the same way as up, but makes no long-press
                    // check.
                    _scrollBasedSwipeDetected = false;
                    if (_scrolling) {
                        listener.onScrollEnd();
                        _scrolling = false;
                    }
                    _activePointerId = INVALID_POINTER_ID;
                    if (!_zooming) {
                        if (_useScrollBasedSwipeDetector) {
                            listener.onDragFinished();
                        }
                    } else {
                        _zooming = false;
                        listener.onDragFinished();
                        listenerConsumed = true;
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    final int pointerIndex = event.getActionIndex();
                    final int pointerId = event.getPointerId(pointerIndex);

                    // When the tracked finger lifts, tracking moves to another pointer (index 1 if
                    // index 0 lifted, else 0), and the last position is re-based so the next delta
                    // does not jump.
                    if (pointerId == _activePointerId) {
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        _lastTouchX = event.getX(newPointerIndex);
                        _lastTouchY = event.getY(newPointerIndex);

                        _activePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
                }
                default:
                    break;
            }

            // During a drag, or when this listener consumed the event, the GestureDetector is
            // skipped and listenerConsumed is returned; otherwise the detector's result is
            // returned.
            if (_zooming || listenerConsumed) {
                return listenerConsumed;
            } else {
                return _gestureDetector.onTouchEvent(event);
            }
        });
    }
}
