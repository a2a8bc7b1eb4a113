// Stand-in for TwoWayView's ItemClickSupport (org.lucasr.twowayview; the served twowayview 0.1.4 lacks it):
// item click and long-click listeners for a RecyclerView, told from the list's own touches: a tap or a long press
// anywhere in a row is the row's, whichever view inside it takes the touch.
package org.lucasr.twowayview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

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

    // the row under the finger since it went down; none once the finger moves or the row took a long press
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
        gestures = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent e) {
                touched = recyclerView.findChildViewUnder(e.getX(), e.getY());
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
        return this;
    }

    @NonNull
    public ItemClickSupport setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
        return this;
    }

    private void detach() {
        recyclerView.removeOnItemTouchListener(touchListener);
    }
}
