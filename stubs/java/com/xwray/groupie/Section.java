// Stand-in for Groupie (com.xwray.groupie, not served by any registry): a header, a body of groups and a footer,
// shown in that order; body updates are diffed so that only the rows that changed are told to the adapter.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Section extends NestedGroup {
    @Nullable
    private Group header;
    @Nullable
    private Group footer;
    private final List<Group> children = new ArrayList<>();

    private final ListUpdateCallback bodyUpdateCallback = new ListUpdateCallback() {
        @Override
        public void onInserted(int position, int count) {
            notifyItemRangeInserted(getHeaderItemCount() + position, count);
        }

        @Override
        public void onRemoved(int position, int count) {
            notifyItemRangeRemoved(getHeaderItemCount() + position, count);
        }

        @Override
        public void onMoved(int fromPosition, int toPosition) {
            int headerItemCount = getHeaderItemCount();
            notifyItemMoved(headerItemCount + fromPosition, headerItemCount + toPosition);
        }

        @Override
        public void onChanged(int position, int count, @Nullable Object payload) {
            notifyItemRangeChanged(getHeaderItemCount() + position, count, payload);
        }
    };

    public Section() {
        this(null, new ArrayList<Group>());
    }

    public Section(@Nullable Group header) {
        this(header, new ArrayList<Group>());
    }

    public Section(@NonNull Collection<? extends Group> children) {
        this(null, children);
    }

    public Section(@Nullable Group header, @NonNull Collection<? extends Group> children) {
        this.header = header;
        if (header != null) {
            header.registerGroupDataObserver(this);
        }
        this.children.addAll(children);
        for (Group child : children) {
            child.registerGroupDataObserver(this);
        }
    }

    // -- groups

    @NonNull
    @Override
    public Group getGroup(int position) {
        int index = position;
        if (header != null) {
            if (index == 0) {
                return header;
            }
            index--;
        }
        if (index < children.size()) {
            return children.get(index);
        }
        index -= children.size();
        if (footer != null && index == 0) {
            return footer;
        }
        throw new IndexOutOfBoundsException("Wanted group at " + position + " but there are only " + getGroupCount() + " groups");
    }

    @Override
    public int getGroupCount() {
        // Only header, body and footer are counted here: Groupie's Section can also show a
        // placeholder group while the body is empty and, with hide-when-empty set, hide its header
        // and footer. This stub has neither, so the header and footer rows stay in place when the
        // body empties.
        return (header != null ? 1 : 0) + children.size() + (footer != null ? 1 : 0);
    }

    @Override
    public int getPosition(@NonNull Group group) {
        int offset = 0;
        if (header != null) {
            if (header == group) {
                return 0;
            }
            offset = 1;
        }
        int index = children.indexOf(group);
        if (index >= 0) {
            return offset + index;
        }
        if (footer != null && footer == group) {
            return offset + children.size();
        }
        return -1;
    }

    /** The body's groups, without header and footer. */
    @NonNull
    public List<Group> getGroups() {
        return Collections.unmodifiableList(new ArrayList<>(children));
    }

    private int getHeaderItemCount() {
        return header != null ? header.getItemCount() : 0;
    }

    private int getBodyItemCount() {
        return getItemCount(children);
    }

    // -- body

    @Override
    public void add(@NonNull Group group) {
        super.add(group);
        int position = getHeaderItemCount() + getBodyItemCount();
        children.add(group);
        notifyItemRangeInserted(position, group.getItemCount());
    }

    @Override
    public void add(int index, @NonNull Group group) {
        super.add(index, group);
        int position = getHeaderItemCount() + getItemCount(children.subList(0, index));
        children.add(index, group);
        notifyItemRangeInserted(position, group.getItemCount());
    }

    @Override
    public void addAll(@NonNull Collection<? extends Group> groups) {
        if (groups.isEmpty()) {
            return;
        }
        super.addAll(groups);
        int position = getHeaderItemCount() + getBodyItemCount();
        children.addAll(groups);
        notifyItemRangeInserted(position, getItemCount(groups));
    }

    @Override
    public void addAll(int index, @NonNull Collection<? extends Group> groups) {
        if (groups.isEmpty()) {
            return;
        }
        super.addAll(index, groups);
        int position = getHeaderItemCount() + getItemCount(children.subList(0, index));
        children.addAll(index, groups);
        notifyItemRangeInserted(position, getItemCount(groups));
    }

    @Override
    public void remove(@NonNull Group group) {
        int index = children.indexOf(group);
        if (index < 0) {
            return;
        }
        int position = getHeaderItemCount() + getItemCount(children.subList(0, index));
        super.remove(group);
        children.remove(index);
        notifyItemRangeRemoved(position, group.getItemCount());
    }

    @Override
    public void removeAll(@NonNull Collection<? extends Group> groups) {
        for (Group group : new ArrayList<>(groups)) {
            remove(group);
        }
    }

    public void clear() {
        removeAll(new ArrayList<>(children));
    }

    /** Swaps the whole body without diffing: every old row is removed and every new one inserted. */
    public void replaceAll(@NonNull Collection<? extends Group> groups) {
        int oldCount = getBodyItemCount();
        List<Group> newGroups = new ArrayList<>(groups);
        super.removeAll(children);
        children.clear();
        children.addAll(newGroups);
        super.addAll(newGroups);
        int headerItemCount = getHeaderItemCount();
        if (oldCount > 0) {
            notifyItemRangeRemoved(headerItemCount, oldCount);
        }
        int newCount = getBodyItemCount();
        if (newCount > 0) {
            notifyItemRangeInserted(headerItemCount, newCount);
        }
    }

    public void update(@NonNull Collection<? extends Group> newBodyGroups) {
        update(newBodyGroups, true);
    }

    public void update(@NonNull Collection<? extends Group> newBodyGroups, boolean detectMoves) {
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ItemDiffCallback(children, newBodyGroups), detectMoves);
        update(newBodyGroups, diffResult);
    }

    /** Takes the new body and reports the given diff, which must be the one from the current body to it. */
    public void update(@NonNull Collection<? extends Group> newBodyGroups, @NonNull DiffUtil.DiffResult diffResult) {
        List<Group> newGroups = new ArrayList<>(newBodyGroups);
        super.removeAll(children);
        children.clear();
        children.addAll(newGroups);
        super.addAll(newGroups);
        diffResult.dispatchUpdatesTo(bodyUpdateCallback);
    }

    // -- header and footer

    public void setHeader(@NonNull Group header) {
        // A null header is not rejected up front here, unlike Groupie's Section, which throws a
        // NullPointerException before changing anything. In this stub the old header is already
        // unregistered and replaced by null by the time registering the new one fails.
        int previousCount = getHeaderItemCount();
        if (this.header != null) {
            this.header.unregisterGroupDataObserver(this);
        }
        this.header = header;
        header.registerGroupDataObserver(this);
        if (previousCount > 0) {
            notifyItemRangeRemoved(0, previousCount);
        }
        int count = header.getItemCount();
        if (count > 0) {
            notifyItemRangeInserted(0, count);
        }
    }

    public void removeHeader() {
        if (header == null) {
            return;
        }
        int count = header.getItemCount();
        header.unregisterGroupDataObserver(this);
        header = null;
        if (count > 0) {
            notifyItemRangeRemoved(0, count);
        }
    }

    public void setFooter(@NonNull Group footer) {
        int position = getHeaderItemCount() + getBodyItemCount();
        int previousCount = this.footer != null ? this.footer.getItemCount() : 0;
        // As with the header, a null footer is not checked first, unlike Groupie, which throws a
        // NullPointerException at once. Here the old footer is unregistered and cleared before the
        // call fails.
        if (this.footer != null) {
            this.footer.unregisterGroupDataObserver(this);
        }
        this.footer = footer;
        footer.registerGroupDataObserver(this);
        if (previousCount > 0) {
            notifyItemRangeRemoved(position, previousCount);
        }
        int count = footer.getItemCount();
        if (count > 0) {
            notifyItemRangeInserted(position, count);
        }
    }

    public void removeFooter() {
        if (footer == null) {
            return;
        }
        int position = getHeaderItemCount() + getBodyItemCount();
        int count = footer.getItemCount();
        footer.unregisterGroupDataObserver(this);
        footer = null;
        if (count > 0) {
            notifyItemRangeRemoved(position, count);
        }
    }
}
