package co.prisator.marcopolo.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list placed inside another scrolling container. While a drag moves the list in a
 * direction it can still scroll, the parents are kept from taking the gesture; at either end the
 * drag is left to them.
 */
public class ScrollNestingRecyclerView extends RecyclerView {
    private float _lastY;

    public ScrollNestingRecyclerView(Context context) {
        this(context, null);
    }

    public ScrollNestingRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final ViewParent parent = getParent();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                _lastY = event.getY();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE: {
                final float dy = _lastY - event.getY();
                _lastY = event.getY();
                // dy > 0 moves the content up, which needs room below.
                final int direction = dy > 0 ? 1 : -1;
                if (parent != null && dy != 0) {
                    parent.requestDisallowInterceptTouchEvent(canScrollVertically(direction));
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
