/*
 * Base for one section of a SectionedRecyclerAdapter: an optional header row followed by rows
 * supplied by subclasses. Positions arriving here are relative to the section's start. When the
 * header is visible, position 0 is the header and row indices are shifted down by one in
 * getItemId, bindViewHolder and click delivery. Visibility setters call the adapter's
 * notifyChanged so its section offsets are recomputed. Subclasses provide getStableItemId,
 * createView, bindView and the click hooks, and header views come from a HeaderFactory.
 */
package co.prisator.marcopolo.ui.recyclerAdapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import co.prisator.hbmx.PlatformUtils;

public abstract class RecyclerAdapterSection<ViewType extends View> {

    @NonNull
    protected final SectionedRecyclerAdapter _adapter;

    /**
     * When null the section never shows a header, whatever _headerVisible holds.
     */
    @Nullable
    protected final HeaderFactory _headerFactory;

    private boolean _sectionVisible = true;
    private boolean _headerVisible = true;

    /**
     * Read by subclasses that hide the header when they have no rows.
     */
    protected boolean _showHeaderIfEmpty = false;

    private boolean _spansColumns = false;

    /**
     * When true, a row click toggles the view's selected state before onRowClicked.
     */
    protected boolean _selectable;

    public RecyclerAdapterSection(@NonNull SectionedRecyclerAdapter adapter, @Nullable HeaderFactory headerFactory) {
        _adapter = adapter;
        _headerFactory = headerFactory;
    }

    /**
     * Convenience constructor for creating a RecyclerAdapterSection that uses the given view
     * as its header.
     *
     * @param adapter The adapter to which this section belongs
     * @param headerView A view that will be used as the header
     */
    public RecyclerAdapterSection(@NonNull SectionedRecyclerAdapter adapter, @NonNull final View headerView) {
        this(adapter, new HeaderFactory() {
            @Override
            public View onCreateHeaderView() {
                return headerView;
            }
        });
    }

    //========================================================================================
    // region Items
    //========================================================================================

    public int getItemCount() {
        // Only the header is counted here; subclasses add their rows. A visible header in a
        // visible section gives 1.
        return (isHeaderVisible() && isSectionVisible()) ? 1 : 0;
    }

    public long getItemId(int position) {
        // NO_POSITION maps straight to -1 without asking the subclass.
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }

        // the header takes the first position of the section
        if (isHeaderVisible()) {
            if (position == 0) {
                // The header id is the factory's hashCode, which the shown factories do not
                // override.
                return _headerFactory.hashCode();
            }
            // For example, section position 3 with a visible header becomes row 2.
            position -= 1;
        }

        long id = getStableItemId(position);
        // A row without an id is reported as -1.
        return (id == RecyclerView.NO_ID) ? -1 : id;
    }

    // endregion Items

    //========================================================================================
    // region Attributes
    //========================================================================================

    @Nullable
    public HeaderFactory getHeaderFactory() {
        return _headerFactory;
    }

    @MainThread
    public boolean isHeaderVisible() {
        PlatformUtils.AssertMainThread();

        // A header needs both a factory and the visibility flag.
        return _headerFactory != null && _headerVisible;
    }

    public void setHeaderVisible(boolean headerVisible) {
        setHeaderVisible(headerVisible, true);
    }

    @MainThread
    public void setHeaderVisible(boolean headerVisible, boolean invalidate) {
        PlatformUtils.AssertMainThread();

        _headerVisible = headerVisible;
        // Passing false lets a caller make several changes and notify once; until then the
        // adapter's counts and offsets keep their old values.
        if (invalidate) {
            _adapter.notifyChanged();
        }
    }

    public void setShowHeaderIfEmpty(boolean showHeaderIfEmpty) {
        setShowHeaderIfEmpty(showHeaderIfEmpty, true);
    }

    @MainThread
    public void setShowHeaderIfEmpty(boolean showHeaderIfEmpty, boolean invalidate) {
        PlatformUtils.AssertMainThread();

        // Takes effect only where a subclass reads _showHeaderIfEmpty when it decides header
        // visibility.
        _showHeaderIfEmpty = showHeaderIfEmpty;
        if (invalidate) {
            _adapter.notifyChanged();
        }
    }

    @MainThread
    public boolean spansColumns() {
        PlatformUtils.AssertMainThread();

        return _spansColumns;
    }

    /**
     * A section that spans columns takes a whole row of a grid for each of its items and header.
     */
    @MainThread
    public void setSpansColumns(boolean spansColumns) {
        PlatformUtils.AssertMainThread();

        // Does not notify the adapter.
        _spansColumns = spansColumns;
    }

    @MainThread
    public boolean isSectionVisible() {
        PlatformUtils.AssertMainThread();

        return _sectionVisible;
    }

    @MainThread
    public void setSectionVisible(boolean sectionVisible) {
        PlatformUtils.AssertMainThread();

        // The adapter is notified only when the value actually changes.
        if (_sectionVisible != sectionVisible) {
            _sectionVisible = sectionVisible;
            _adapter.notifyChanged();
        }
    }

    @MainThread
    public boolean isSelectable() {
        PlatformUtils.AssertMainThread();

        return _selectable;
    }

    @MainThread
    public void setSelectable(boolean selectable) {
        PlatformUtils.AssertMainThread();

        // Does not refresh views; only later clicks are affected.
        _selectable = selectable;
    }

    @MainThread
    public int getSectionOffset() {
        PlatformUtils.AssertMainThread();

        // The offset is the one the adapter recorded at its last notifyChanged, so the section
        // must have been added before then.
        return _adapter.getSectionOffset(this);
    }

    // endregion Attributes

    //========================================================================================
    // region Our overrides to implement
    //========================================================================================

    @MainThread
    @NonNull
    public RecyclerAdapter.ViewHolder createViewHolder(boolean isHeader) {
        if (isHeader) {
            // A factory may return the same view every time, so it is first detached from its old
            // parent; a view that is still attached cannot be given to a new holder.
            View headerView = _headerFactory.onCreateHeaderView();
            ViewParent parent = headerView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup)parent).removeView(headerView);
            }

            return new RecyclerAdapter.ViewHolder<>(headerView);
        }

        // Row views come from createView, which subclasses override.
        return new RecyclerAdapter.ViewHolder<>(createView());
    }

    public void bindViewHolder(RecyclerAdapter.ViewHolder holder, int position, boolean isHeader) {
        if (isHeader) {
            bindHeader(holder.getView());
        }
        else {
            //noinspection unchecked
            bindView((ViewType)holder.getView(), isHeaderVisible() ? (position - 1) : position);
        }
    }

    public void deliverClickEvent(@NonNull View view, int position) {
        //noinspection unchecked
        ViewType viewCell = (ViewType)view;
        boolean headerVisible = isHeaderVisible();
        // A click at position 0 goes to the header hooks only when a header is shown; otherwise
        // position 0 is the first row.
        if (headerVisible && position == 0) {
            notifyHeaderClicked(viewCell);
        }
        else {
            int offset = headerVisible ? 1 : 0;
            notifyRowClicked(viewCell, position - offset);
        }
    }

    public void deliverLongClickEvent(@NonNull View view, int position) {
        //noinspection unchecked
        ViewType viewCell = (ViewType)view;
        boolean headerVisible = isHeaderVisible();
        if (headerVisible && position == 0) {
            notifyHeaderLongClicked(viewCell);
        }
        else {
            int offset = headerVisible ? 1 : 0;
            notifyRowLongClicked(viewCell, position - offset);
        }
    }

    // endregion Our overrides to implement

    //========================================================================================
    // region RecyclerAdapterSection
    //========================================================================================

    @MainThread
    public void bindHeader(@NonNull View headerView) {
    }

    @MainThread
    @Nullable
    public ViewType createView() {
        return null;
    }

    public abstract long getStableItemId(int position);

    @MainThread
    public void bindView(ViewType view, int position) {
    }

    @MainThread
    private void notifyHeaderClicked(View headerView) {
        onHeaderClicked(headerView);
    }

    @MainThread
    private void notifyHeaderLongClicked(View headerView) {
        onHeaderLongClicked(headerView);
    }

    @MainThread
    private void notifyRowClicked(ViewType view, int position) {
        PlatformUtils.AssertMainThread();

        // The state is toggled and reported before onRowClicked. For example, an unselected view
        // becomes selected and notifyItemSelected receives (view, row, true).
        if (_selectable) {
            boolean selected = !view.isSelected();
            view.setSelected(selected);
            notifyItemSelected(view, position, selected);
        }

        onRowClicked(view);
    }

    /**
     * Long clicks do not change the selection.
     */
    private void notifyRowLongClicked(ViewType view, int position) {
        onRowLongClicked(view);
    }

    @MainThread
    public void notifyItemSelected(View view, int position, boolean isSelected) {

    }

    @MainThread
    public void onHeaderClicked(View headerView) {
    }

    @MainThread
    public void onHeaderLongClicked(View headerView) {
    }

    @MainThread
    public void onRowClicked(ViewType view) {
    }

    @MainThread
    public void onRowLongClicked(ViewType view) {
    }

    // endregion RecyclerAdapterSection

    //========================================================================================
    // region Support Classes
    //========================================================================================

    public static abstract class HeaderFactory {
        /**
         * Called each time a header holder is created; it may return a new or a shared view.
         */
        public abstract View onCreateHeaderView();
    }

    public static final class DefaultHeaderFactory extends HeaderFactory {
        @NonNull
        private final Context _context;
        @LayoutRes
        private final int _viewID;

        public DefaultHeaderFactory(@NonNull Context context, @LayoutRes int viewID) {
            _context = context;
            _viewID = viewID;
        }

        @Override
        public View onCreateHeaderView() {
            // Inflates a new ViewCell from the layout id on every call, unlike the factory that
            // returns one fixed view.
            return new ViewCell(_context, _viewID);
        }
    }

    // endregion Support Classes
}
