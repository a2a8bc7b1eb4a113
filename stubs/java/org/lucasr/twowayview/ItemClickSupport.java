// Stand-in for TwoWayView's ItemClickSupport (org.lucasr.twowayview; the served twowayview 0.1.4 lacks it):
// item click and long-click listeners for a RecyclerView, set on each row as it is attached.
package org.lucasr.twowayview;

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

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(attachListener);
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
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View view = recyclerView.getChildAt(i);
            view.setOnClickListener(null);
            view.setOnLongClickListener(null);
        }
    }
}
