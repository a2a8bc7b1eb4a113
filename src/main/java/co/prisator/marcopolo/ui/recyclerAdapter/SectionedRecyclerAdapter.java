/*
 * Joins an ordered list of RecyclerAdapterSection objects into one RecyclerView list.
 * notifyChanged walks the sections in order, records each one's start offset and sums their item
 * counts into _count. Every position lookup relies on these cached values, so they must be
 * recomputed through notifyChanged after sections or their counts change. View types encode the
 * section index and a header flag: 2*index for a header and 2*index+1 for rows. Creation, binding,
 * ids and clicks decode the type back to its section and subtract that section's offset to get a
 * section-relative position.
 */
package co.prisator.marcopolo.ui.recyclerAdapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import co.prisator.hbmx.PlatformUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SectionedRecyclerAdapter extends RecyclerAdapter<View> {

    @NonNull
    private final ArrayList<RecyclerAdapterSection> _sections = new ArrayList<>();

    /**
     * Filled only by notifyChanged; maps each section to its first absolute position.
     */
    @NonNull
    private final HashMap<RecyclerAdapterSection, Integer> _sectionOffsets = new HashMap<>();

    /**
     * Total row count cached by notifyChanged and returned by getItemCount.
     */
    private int _count;

    public SectionedRecyclerAdapter() {
        this(null);
    }

    public SectionedRecyclerAdapter(@Nullable FragmentActivity activity) {
        super(activity);

        // Makes RecyclerView rely on getItemId, whose ids come from the sections.
        setHasStableIds(true);
    }

    //========================================================================================
    // region RecyclerAdapter overrides
    //========================================================================================

    @Override
    @MainThread
    public int getItemCount() {
        PlatformUtils.AssertMainThread();

        return _count;
    }

    @Override
    @MainThread
    public int getItemViewType(int position) {
        PlatformUtils.AssertMainThread();

        if (_sections.isEmpty()) {
            return 0;
        }

        int relativePosition = position;

        int sectionIndex;
        // Scans for the last section whose offset is at or below the position. With offsets 0, 4,
        // 9, position 6 passes offset 4 (relative 2) and stops at 9, giving section 1 and relative
        // 2. Empty sections share the next offset and are skipped.
        for (sectionIndex = 0; sectionIndex < _sections.size() - 1; sectionIndex++) {
            RecyclerAdapterSection nextSection = _sections.get(sectionIndex + 1);
            int nextSectionOffset = _sectionOffsets.get(nextSection);
            if (position < nextSectionOffset) {
                break;
            }
            relativePosition = position - nextSectionOffset;
        }

        return sectionIndexToViewType(sectionIndex, relativePosition);
    }

    @Override
    @MainThread
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PlatformUtils.AssertMainThread();

        RecyclerAdapterSection section = viewTypeToSection(viewType);
        boolean headerViewType = isViewTypeHeader(viewType);
        // The type's parity decides whether the section builds a header holder or a row holder.
        return section.createViewHolder(headerViewType);
    }

    @Override
    @MainThread
    public void onBindViewHolder(ViewHolder holder, int position) {
        PlatformUtils.AssertMainThread();

        // The type fixed when the holder was created identifies the section, so it is not
        // recomputed here.
        int itemViewType = holder.getItemViewType();
        RecyclerAdapterSection section = viewTypeToSection(itemViewType);
        section.bindViewHolder(holder, relativizePosition(section, position), isViewTypeHeader(itemViewType));
    }

    @Override
    @MainThread
    public long getItemId(int position) {
        PlatformUtils.AssertMainThread();

        // The type is recomputed from the position to find the owning section.
        RecyclerAdapterSection section = viewTypeToSection(getItemViewType(position));
        return section.getItemId(relativizePosition(section, position));
    }

    // endregion RecyclerAdapter overrides

    //========================================================================================
    // region SectionedRecyclerAdapter
    //========================================================================================

    @MainThread
    public int getSectionOffset(RecyclerAdapterSection section) {
        PlatformUtils.AssertMainThread();

        Integer offset = _sectionOffsets.get(section);
        return offset;
    }

    /**
     * The section that holds the given absolute position, header rows included.
     */
    @MainThread
    @NonNull
    public RecyclerAdapterSection getSectionForPosition(int position) {
        PlatformUtils.AssertMainThread();

        return viewTypeToSection(getItemViewType(position));
    }

    @MainThread
    public void deliverClickEvent(@NonNull View view, int position) {
        PlatformUtils.AssertMainThread();

        // Clicks on disabled views or on holders no longer in the list are ignored.
        if (!view.isEnabled() || position == RecyclerView.NO_POSITION) {
            return;
        }

        RecyclerAdapterSection section = viewTypeToSection(getItemViewType(position));
        section.deliverClickEvent(view, relativizePosition(section, position));
    }

    @MainThread
    public void deliverLongClickEvent(@NonNull View view, int position) {
        PlatformUtils.AssertMainThread();

        if (!view.isEnabled() || position == RecyclerView.NO_POSITION) {
            return;
        }

        RecyclerAdapterSection section = viewTypeToSection(getItemViewType(position));
        section.deliverLongClickEvent(view, relativizePosition(section, position));
    }

    @MainThread
    public void addSection(@NonNull RecyclerAdapterSection section) {
        PlatformUtils.AssertMainThread();

        _sections.add(section);

        // Recomputes offsets at once so the new section is counted.
        notifyChanged();
    }

    @Override
    @MainThread
    public void notifyChanged() {
        PlatformUtils.AssertMainThread();

        // For example, counts 3, 0 and 5 give offsets 0, 3 and 3 and a total of 8.
        _count = 0;
        for (RecyclerAdapterSection section : _sections) {
            _sectionOffsets.put(section, _count);
            _count += section.getItemCount();
        }

        super.notifyChanged();
    }

    @Override
    @SuppressWarnings({"UnusedDeclaration"})
    @MainThread
    public void notifyInvalidated() {
        PlatformUtils.AssertMainThread();

        // Offsets are left as they are; the list reports no rows until the next notifyChanged.
        _count = 0;

        super.notifyInvalidated();
    }

    @MainThread
    public boolean isViewTypeHeader(int viewType) {
        PlatformUtils.AssertMainThread();

        // Even types are headers and odd types are rows.
        return viewType % 2 == 0;
    }

    // endregion SectionedRecyclerAdapter

    //========================================================================================
    // region Child
    //========================================================================================

    @MainThread
    private RecyclerAdapterSection viewTypeToSection(int viewType) {
        PlatformUtils.AssertMainThread();

        // Integer division drops the header bit; type 5 maps to section 2.
        return _sections.get(viewType / 2);
    }

    @MainThread
    private int sectionIndexToViewType(int sectionIndex, int relativePosition) {
        PlatformUtils.AssertMainThread();

        RecyclerAdapterSection section = _sections.get(sectionIndex);

        boolean headerVisible = section.isHeaderVisible();

        // Only the first position of a section whose header is visible gets the header type.
        if (headerVisible && relativePosition == 0) {
            return sectionIndex * 2;
        }

        return (sectionIndex * 2) + 1;
    }

    @MainThread
    private int relativizePosition(RecyclerAdapterSection section, int position) {
        PlatformUtils.AssertMainThread();

        int sectionOffset = _sectionOffsets.get(section);
        return (position - sectionOffset);
    }

    // endregion Child

    //========================================================================================
    // region Section management
    //========================================================================================

    public List<RecyclerAdapterSection> getSections() {
        // Returns a copy, so changes to it do not touch the adapter.
        return new ArrayList<>(_sections);
    }

    @MainThread
    public boolean containsSection(@NonNull RecyclerAdapterSection section) {
        PlatformUtils.AssertMainThread();

        return _sections.contains(section);
    }

    @MainThread
    public void removeSection(@NonNull RecyclerAdapterSection section) {
        PlatformUtils.AssertMainThread();

        // Does not call notifyChanged, so _count and the offsets keep their old values until it is
        // called.
        _sections.remove(section);
    }

    @MainThread
    public void removeSections(@NonNull List<RecyclerAdapterSection> sections) {
        PlatformUtils.AssertMainThread();

        _sections.removeAll(sections);
    }

    @MainThread
    public void removeAllSections() {
        PlatformUtils.AssertMainThread();

        _sections.clear();
    }

    // endregion Section management
}
