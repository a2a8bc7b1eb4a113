// Stand-in for TwoWayView's ItemClickSupport (org.lucasr.twowayview; the served twowayview 0.1.4 lacks it):
// item click and long-click listeners for a RecyclerView, set on each row as it is attached; as the list's own touches
// also tell, a tap or long press that a clickable view inside a row takes is the row's too.
package org.lucasr.twowayview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.WeakHashMap;

public class ItemClickSupport {
    public interface OnItemClickListener {
        void onItemClick(RecyclerView parent, View view, int position, long id);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView parent, View view, int position, long id);
    }

    private static final Map<RecyclerView, ItemClickSupport> ATTACHED = new WeakHashMap<>();

    private final RecyclerView recyclerView;
    @Nullable
    private OnItemClickListener onItemClickListener;
    @Nullable
    private OnItemLongClickListener onItemLongClickListener;

    private final View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            // A row that is being removed has no adapter position; its click is dropped.
            if (onItemClickListener != null && holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(recyclerView, v, holder.getAdapterPosition(), holder.getItemId());
            }
        }
    };

    private final View.OnLongClickListener longClickHandler = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
            if (onItemLongClickListener != null && holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                return onItemLongClickListener.onItemLongClick(recyclerView, v, holder.getAdapterPosition(), holder.getItemId());
            }
            return false;
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener =
            new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    wire(view);
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                }
            };

    // the row under the finger whose touch a view inside it took; none once the finger moves or the row took a long press
    @Nullable
    private View touched;

    private final GestureDetector gestures;

    private final RecyclerView.OnItemTouchListener touchListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            // watched, never taken: the row and its views get the touch as before
            gestures.onTouchEvent(e);
            return false;
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
        gestures = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                // a touch that the row itself takes reaches its own listeners
                View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
                touched = row != null && taker(row, e.getX() - row.getLeft() - row.getTranslationX(),
                        e.getY() - row.getTop() - row.getTranslationY()) != row ? row : null;
                return touched != null;
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent e) {
                if (touched != null) {
                    clickHandler.onClick(touched);
                }
                touched = null;
                return false;
            }

            @Override
            public boolean onScroll(@Nullable MotionEvent down, @NonNull MotionEvent e, float dx, float dy) {
                touched = null;
                return false;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent e) {
                if (touched != null && longClickHandler.onLongClick(touched)) {
                    touched = null;
                }
            }
        });
        recyclerView.addOnItemTouchListener(touchListener);
    }

    /** The view that a touch at the point (in the view's coordinates) goes to: the last clickable one there, or null. */
    @Nullable
    private static View taker(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                View taker = child.getVisibility() == View.VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth()
                        && cy < child.getHeight() ? taker(child, cx, cy) : null;
                if (taker != null) {
                    return taker;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** The support attached to the view, attaching one the first time. */
    @NonNull
    public static ItemClickSupport addTo(@NonNull RecyclerView view) {
        ItemClickSupport support = ATTACHED.get(view);
        if (support == null) {
            support = new ItemClickSupport(view);
            ATTACHED.put(view, support);
        }
        return support;
    }

    /** Detaches the support from the view; returns it, or null when none was attached. */
    @Nullable
    public static ItemClickSupport removeFrom(@NonNull RecyclerView view) {
        ItemClickSupport support = ATTACHED.remove(view);
        if (support != null) {
            support.detach();
        }
        return support;
    }

    /** The support attached with addTo, or null when none is. */
    @Nullable
    public static ItemClickSupport get(@NonNull RecyclerView view) {
        return ATTACHED.get(view);
    }

    @NonNull
    public ItemClickSupport setOnItemClickListener(@Nullable OnItemClickListener listener) {
        onItemClickListener = listener;
        wireAttachedChildren();
        return this;
    }

    @NonNull
    public ItemClickSupport setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        wireAttachedChildren();
        return this;
    }

    private void wireAttachedChildren() {
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            wire(recyclerView.getChildAt(i));
        }
    }

    private void wire(View view) {
        if (onItemClickListener != null) {
            view.setOnClickListener(clickHandler);
        }
        if (onItemLongClickListener != null) {
            view.setOnLongClickListener(longClickHandler);
        }
    }

    private void detach() {
        recyclerView.removeOnChildAttachStateChangeListener(attachListener);
        recyclerView.removeOnItemTouchListener(touchListener);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
        }
    }
}
