/*
 * Supplies a section's rows from an ORMLite prepared query that is run through a
 * RecyclerAdapterPreparedQueryLoader. Every constructor ends in the three-argument one. It builds
 * the loader for the adapter's activity and adapter, and forwards the loader's cursor events to
 * the overridable onCursorLoaded and onCursorInvalidated hooks. Row count, typed items and stable
 * ids all read the loader's current cursor, and setQuery or setQuerySynchronous starts a new load.
 * The header is hidden while the cursor has no rows unless _showHeaderIfEmpty is set.
 */
package co.prisator.marcopolo.ui.recyclerAdapter;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import co.prisator.marcopolo.models.CommonDaoModel;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PreparedQueryRecyclerAdapterSection<T extends CommonDaoModel, ViewType extends View> extends TypedRecyclerAdapterSection<T, ViewType> {
    private static final Logger Log = LoggerFactory.getLogger(PreparedQueryRecyclerAdapterSection.class);

    /**
     * Created once in the constructor and never replaced; it holds the cursor that every row
     * lookup in this section reads.
     */
    @NonNull
    private final RecyclerAdapterPreparedQueryLoader<T> _loader;

    public PreparedQueryRecyclerAdapterSection(@NonNull SectionedRecyclerAdapter adapter, @NonNull Dao<T, ?> dao) {
        // The cast is needed because a bare null would match both the HeaderFactory and the View
        // overloads.
        this(adapter, (HeaderFactory)null, dao);
    }

    public PreparedQueryRecyclerAdapterSection(@NonNull SectionedRecyclerAdapter adapter, @LayoutRes int headerID, @NonNull Dao<T, ?> dao) {
        // DefaultHeaderFactory inflates headerID into a new ViewCell each time a header view is
        // requested.
        this(adapter, new DefaultHeaderFactory(adapter.getActivity(), headerID), dao);
    }

    public PreparedQueryRecyclerAdapterSection(@NonNull SectionedRecyclerAdapter adapter, @Nullable HeaderFactory headerFactory, @NonNull Dao<T, ?> dao) {
        super(adapter, headerFactory);

        // The loader calls the adapter's notifyChanged itself before it reaches this listener, so
        // counts are already recomputed when the hooks run.
        _loader = new RecyclerAdapterPreparedQueryLoader<>(adapter.getActivity(), dao, adapter);
        _loader.setListener(new RecyclerAdapterPreparedQueryLoader.OnCursorChangedListener() {
            @Override
            public void onCursorChanged() {
                PreparedQueryRecyclerAdapterSection.this.onCursorLoaded();
            }

            @Override
            public void onCursorInvalidated() {
                PreparedQueryRecyclerAdapterSection.this.onCursorInvalidated();
            }
        });
    }

    /**
     * Convenience constructor for creating a PreparedQueryRecyclerAdapterSection that uses the
     * given view as its header.
     *
     * @param adapter The adapter to which this section belongs
     * @param headerView A view that will be used as header
     * @param dao The Dao that holds the data to be loaded into the cells of this section
     */
    public PreparedQueryRecyclerAdapterSection(@NonNull SectionedRecyclerAdapter adapter, @NonNull final View headerView, @NonNull Dao<T, ?> dao) {
        // The same view instance is returned on every call; createViewHolder detaches it from any
        // earlier parent before reuse.
        this(adapter, new HeaderFactory() {
            @Override
            public View onCreateHeaderView() {
                return headerView;
            }
        }, dao);
    }

    //========================================================================================
    // region TypedRecyclerAdapterSection
    //========================================================================================

    @Override
    public int getItemCount() {
        // The parent counts the header as one row. For example, a visible header and 5 cursor rows
        // give 6; a hidden section gives 0.
        return super.getItemCount() + (isSectionVisible() ? _loader.getItemCount() : 0);
    }

    @Override
    public long getStableItemId(int position) {
        // The position has already had the header row removed by RecyclerAdapterSection.getItemId.
        T item = _loader.getTypedItem(position);
        if (item == null) {
            // getTypedItem yields null when the cursor is invalid, the move fails or row mapping
            // throws; NO_ID is then reported as -1 by getItemId.
            Log.error("getStableItemId failed, position={}, query={}", position, _loader.getQuery().toString());
            return RecyclerView.NO_ID;
        }
        return item.getStableID();
    }

    @Override
    public boolean isHeaderVisible() {
        // With an empty cursor and _showHeaderIfEmpty false the header is hidden, so the whole
        // section contributes no rows.
        return super.isHeaderVisible() && (_loader.getItemCount() > 0 || _showHeaderIfEmpty);
    }

    @Override
    public int getTypedItemCount() {
        return _loader.getItemCount();
    }

    @Override
    public T getTypedItem(int position) {
        // NO_POSITION is rejected here because the loader would otherwise try to move the cursor
        // to it.
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }
        return _loader.getTypedItem(position);
    }

    // endregion TypedRecyclerAdapterSection

    //========================================================================================
    // region PreparedQueryRecyclerAdapterSection
    //========================================================================================

    public void setQuery(@Nullable PreparedQuery<T> query) {
        // The load runs asynchronously; the rows appear once the loader delivers its cursor.
        _loader.setQuery(query);
    }

    /**
     * The new rows are already in place when this returns.
     */
    public void setQuerySynchronous(@Nullable PreparedQuery<T> query) {
        _loader.setQuerySynchronous(query);
    }

    /**
     * Hook called on the main thread after the adapter has been told about a new cursor.
     */
    public void onCursorLoaded() {

    }

    /**
     * Hook called after the cursor was dropped or invalidated, when the section reports no rows.
     */
    public void onCursorInvalidated() {

    }

    // endregion PreparedQueryRecyclerAdapterSection
}
