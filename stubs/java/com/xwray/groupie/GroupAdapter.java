// Stand-in for Groupie (com.xwray.groupie, not served by any registry): a RecyclerView adapter over a list of
// groups; each item gives its layout and binds its holder, and group changes become adapter notifications.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> implements GroupDataObserver {
    private final List<Group> groups = new ArrayList<>();
    @Nullable
    private OnItemClickListener onItemClickListener;
    @Nullable
    private OnItemLongClickListener onItemLongClickListener;
    private int spanCount = 1;
    // The item whose view type was asked last; RecyclerView creates a holder for that type right after.
    @Nullable
    private Item lastItemForViewTypeLookup;

    private final GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            try {
                return getItem(position).getSpanSize(spanCount, position);
            } catch (IndexOutOfBoundsException e) {
                return spanCount;
            }
        }
    };

    private final ListUpdateCallback listUpdateCallback = new ListUpdateCallback() {
        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            notifyItemMoved(fromPosition, toPosition);
        }

        @Override
        public void onChanged(int position, int count, @Nullable Object payload) {
            notifyItemRangeChanged(position, count, payload);
        }
    };

    public void setOnItemClickListener(@Nullable OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    @NonNull
    public GridLayoutManager.SpanSizeLookup getSpanSizeLookup() {
        return spanSizeLookup;
    }

    // -- RecyclerView.Adapter

    @Override
    public int getItemViewType(int position) {
        lastItemForViewTypeLookup = getItem(position);
        return lastItemForViewTypeLookup.getViewType();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Item item = getItemForViewType(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(item.getLayout(), parent, false);
        return (VH) item.createViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The payload form below is the one RecyclerView calls.
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull VH holder, int position, @NonNull List<Object> payloads) {
        Item item = getItem(position);
        item.bind(holder, position, payloads, onItemClickListener, onItemLongClickListener);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewRecycled(@NonNull VH holder) {
        Item item = holder.getItem();
        if (item != null) {
            item.unbind(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        Item item = holder.getItem();
        if (item != null) {
            item.onViewAttachedToWindow(holder);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewDetachedFromWindow(@NonNull VH holder) {
        super.onViewDetachedFromWindow(holder);
        Item item = holder.getItem();
        if (item != null) {
            item.onViewDetachedFromWindow(holder);
        }
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull VH holder) {
        Item item = holder.getItem();
        return item != null && item.isRecyclable();
    }

    @Override
    public int getItemCount() {
        return NestedGroup.getItemCount(groups);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    private Item getItemForViewType(int viewType) {
        if (lastItemForViewTypeLookup != null && lastItemForViewTypeLookup.getViewType() == viewType) {
            return lastItemForViewTypeLookup;
        }
        for (int i = 0; i < getItemCount(); i++) {
            Item item = getItem(i);
            if (item.getViewType() == viewType) {
                return item;
            }
        }
        throw new IllegalStateException("Could not find model for view type: " + viewType);
    }

    // -- items and groups

    @NonNull
    public Item getItem(@NonNull VH holder) {
        return holder.getItem();
    }

    @NonNull
    public Item getItem(int position) {
        int previous = 0;
        for (Group group : groups) {
            int size = group.getItemCount();
            if (position < previous + size) {
                return group.getItem(position - previous);
            }
            previous += size;
        }
        throw new IndexOutOfBoundsException("Requested position " + position + " in group adapter but there are only "
                + previous + " items");
    }

    /** Adapter position of the item, or -1 when no group holds it. */
    public int getAdapterPosition(@NonNull Item item) {
        int previous = 0;
        for (Group group : groups) {
            int position = group.getPosition(item);
            if (position >= 0) {
                return position + previous;
            }
            previous += group.getItemCount();
        }
        return -1;
    }

    /** Adapter position of the group's first item, or -1 when the adapter doesn't show it or it has no items. */
    public int getAdapterPosition(@NonNull Group group) {
        int index = groups.indexOf(group);
        if (index >= 0) {
            return NestedGroup.getItemCount(groups.subList(0, index));
        }
        // In this stub, a group that is not in the top-level list is located through its first
        // item, so a nested group gets the adapter position where its items start. In Groupie,
        // this method returns -1 for any group outside the top-level list.
        return group.getItemCount() > 0 ? getAdapterPosition(group.getItem(0)) : -1;
    }

    public int getGroupCount() {
        return groups.size();
    }

    @NonNull
    public Group getTopLevelGroup(int position) {
        return groups.get(position);
    }

    /** The top-level group that holds the item at this adapter position. */
    @NonNull
    public Group getGroupAtAdapterPosition(int position) {
        int previous = 0;
        for (Group group : groups) {
            if (position < previous + group.getItemCount()) {
                return group;
            }
            previous += group.getItemCount();
        }
        throw new IndexOutOfBoundsException("Requested position " + position + " in group adapter but there are only "
                + previous + " items");
    }

    @NonNull
    public List<Group> getGroups() {
        return Collections.unmodifiableList(new ArrayList<>(groups));
    }

    public void add(@NonNull Group group) {
        int itemCountBefore = getItemCount();
        group.registerGroupDataObserver(this);
        groups.add(group);
        notifyItemRangeInserted(itemCountBefore, group.getItemCount());
    }

    public void add(int index, @NonNull Group group) {
        group.registerGroupDataObserver(this);
        groups.add(index, group);
        notifyItemRangeInserted(getAdapterPosition(group), group.getItemCount());
    }

    public void addAll(@NonNull Collection<? extends Group> newGroups) {
        int itemCountBefore = getItemCount();
        int additional = 0;
        for (Group group : newGroups) {
            additional += group.getItemCount();
            group.registerGroupDataObserver(this);
        }
        groups.addAll(newGroups);
        notifyItemRangeInserted(itemCountBefore, additional);
    }

    public void remove(@NonNull Group group) {
        int index = groups.indexOf(group);
        if (index < 0) {
            return;
        }
        int position = NestedGroup.getItemCount(groups.subList(0, index));
        group.unregisterGroupDataObserver(this);
        groups.remove(index);
        notifyItemRangeRemoved(position, group.getItemCount());
    }

    public void removeAll(@NonNull Collection<? extends Group> toRemove) {
        for (Group group : new ArrayList<>(toRemove)) {
            remove(group);
        }
    }

    public void clear() {
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        notifyDataSetChanged();
    }

    public void update(@NonNull Collection<? extends Group> newGroups) {
        update(newGroups, true);
    }

    /** Replaces the top-level groups and tells RecyclerView only the rows that differ. */
    public void update(@NonNull Collection<? extends Group> newGroups, boolean detectMoves) {
        List<Group> copy = new ArrayList<>(newGroups);
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(groups, copy), detectMoves);
        for (Group group : groups) {
            group.unregisterGroupDataObserver(this);
        }
        groups.clear();
        groups.addAll(copy);
        for (Group group : copy) {
            group.registerGroupDataObserver(this);
        }
        diffResult.dispatchUpdatesTo(listUpdateCallback);
    }

    // -- GroupDataObserver: a top-level group reports with its own positions

    @Override
    public void onChanged(@NonNull Group group) {
        notifyItemRangeChanged(getAdapterPosition(group), group.getItemCount());
    }

    @Override
    public void onItemInserted(@NonNull Group group, int position) {
        notifyItemInserted(getAdapterPosition(group) + position);
    }

    @Override
    public void onItemChanged(@NonNull Group group, int position) {
        notifyItemChanged(getAdapterPosition(group) + position);
    }

    @Override
    public void onItemChanged(@NonNull Group group, int position, @Nullable Object payload) {
        notifyItemChanged(getAdapterPosition(group) + position, payload);
    }

    @Override
    public void onItemRemoved(@NonNull Group group, int position) {
        notifyItemRemoved(getAdapterPosition(group) + position);
    }

    @Override
    public void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount) {
        notifyItemRangeChanged(getAdapterPosition(group) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount, @Nullable Object payload) {
        notifyItemRangeChanged(getAdapterPosition(group) + positionStart, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
        notifyItemRangeInserted(getAdapterPosition(group) + positionStart, itemCount);
    }

    @Override
    public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
        notifyItemRangeRemoved(getAdapterPosition(group) + positionStart, itemCount);
    }

    @Override
    public void onItemMoved(@NonNull Group group, int fromPosition, int toPosition) {
        int groupPosition = getAdapterPosition(group);
        notifyItemMoved(groupPosition + fromPosition, groupPosition + toPosition);
    }

    @Override
    public void onDataSetInvalidated() {
        notifyDataSetChanged();
    }
}
