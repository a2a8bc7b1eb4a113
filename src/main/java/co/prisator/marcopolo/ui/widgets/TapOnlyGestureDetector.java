/*
 * Installs a GestureDetector as the view's touch listener so that the view reports only taps: a
 * quick tap-up, or a fling with little horizontal travel, calls the listener's onSingleTapUp.
 * Scrolls, double taps and long presses are swallowed or ignored. Because a view holds a single
 * OnTouchListener, this replaces any listener that was set earlier.
 */
package co.prisator.marcopolo.ui.widgets;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class TapOnlyGestureDetector {
    /**
     * A tap-up counts only if it comes under 500 ms after the down; for example, 300 ms passes and
     * 600 ms does not.
     */
    private static final int MAX_TIME_SINGLE_TAP_UP_MS = 500;

    /**
     * A fling whose horizontal travel is at most 200 px is still reported as a tap.
     */
    private static final int FLING_TOLERANCE_PX = 200;

    private GestureDetector _gestureDetector;

    @SuppressLint("ClickableViewAccessibility")
    public TapOnlyGestureDetector(
            final View view, final GestureListener listener) {
        _gestureDetector = new GestureDetector(
                view.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    // The latest down event, used as a fallback when onFling receives a null first
                    // event.
                    private MotionEvent _lastDownEvent;

                    @Override
                    public boolean onDown(final MotionEvent e) {
                        // Returning true from onDown is what lets GestureDetector go on to report
                        // the tap-up and fling for this gesture.
                        if (_lastDownEvent != null) {
                            _lastDownEvent.recycle();
                        }
                        _lastDownEvent = MotionEvent.obtain(e);
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(final MotionEvent e) {
                        final var downTime = e.getDownTime();
                        final var upTime = e.getEventTime();
                        final var delta = upTime - downTime;

                        if (delta < MAX_TIME_SINGLE_TAP_UP_MS) {
                            listener.onSingleTapUp();
                            return true;
                        }

                        return false;
                    }

                    @Override
                    public boolean onScroll(
                            final MotionEvent e1,
                            final MotionEvent e2,
                            final float distanceX,
                            final float distanceY) {
                        // Scrolls are never consumed, so dragging produces no tap.
                        return false;
                    }

                    @Override
                    public boolean onFling(
                            MotionEvent e1,
                            final MotionEvent e2,
                            final float velocityX,
                            final float velocityY) {
                        if (e1 == null && e2 != null && _lastDownEvent != null
                                && _lastDownEvent.getDownTime() == e2.getDownTime()) {
                            e1 = _lastDownEvent;
                        }

                        if (e1 != null && e2 != null) {
                            // Only horizontal distance is compared; for example, a fling with 150
                            // px sideways travel counts as a tap however far it moves vertically.
                            final var dx = Math.abs(e1.getRawX() - e2.getRawX());

                            if (dx <= FLING_TOLERANCE_PX) {
                                listener.onSingleTapUp();
                                return true;
                            }
                        }

                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(final MotionEvent e) {
                        return false;
                    }

                    @Override
                    public void onLongPress(final MotionEvent e) {
                        // Consume long press instead of passing to simple/super gesture
                        // detector
                    }
                });

        // The detector's return value decides whether the touch event is consumed.
        view.setOnTouchListener((v, event) -> {
            // Only use the simple gesture detector
            return _gestureDetector.onTouchEvent(event);
        });
    }

    public interface GestureListener {
        public void onSingleTapUp();
    }
}
