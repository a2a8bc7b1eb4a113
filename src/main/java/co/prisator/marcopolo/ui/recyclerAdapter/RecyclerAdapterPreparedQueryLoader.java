/*
 * Connects PreparedQueryLoader results to a RecyclerAdapter. It keeps the current Cursor, watches
 * it with a DataSetObserver, and turns swaps or data changes into adapter refreshes followed by
 * listener calls. Loaded cursors reach changeCursor through onLoadFinished, or for synchronous
 * loads through _pendingCursor, which is captured in onResultsLoadedInBackground. The _cursorValid
 * flag gates reads: getItemCount returns 0 and getTypedItem returns null while the cursor is
 * missing or invalidated. Cursor access is asserted to run on the main thread.
 */
package co.prisator.marcopolo.ui.recyclerAdapter;

import android.database.Cursor;
import android.database.DataSetObserver;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import co.prisator.hbmx.PlatformUtils;
import co.prisator.marcopolo.ormlite.PreparedQueryLoader;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecyclerAdapterPreparedQueryLoader<T> extends PreparedQueryLoader<T> {

    private static final Logger Log = LoggerFactory.getLogger(RecyclerAdapterPreparedQueryLoader.class);

    /**
     * Both methods run after the adapter has been notified.
     */
    public interface OnCursorChangedListener {
        @MainThread void onCursorChanged();
        @MainThread void onCursorInvalidated();
    }

    @NonNull
    private final RecyclerAdapter<? extends View> _adapter;
    @NonNull
    private final DataSetObserver _dataSetObserver;

    @Nullable
    private Cursor _cursor;
    @Nullable
    private OnCursorChangedListener _listener;

    // cursor loaded in the background; setQuerySynchronous applies it once the load returns
    private volatile Cursor _pendingCursor;

    /**
     * Set true on every change and false on invalidation; reads are refused while it is false even
     * if _cursor is present.
     */
    private boolean _cursorValid;

    public RecyclerAdapterPreparedQueryLoader(@Nullable FragmentActivity activity, @NonNull Dao<T, ?> dao, @NonNull RecyclerAdapter<? extends View> adapter) {
        super(activity, dao);

        _adapter = adapter;
        // A change or invalidation reported by the current cursor is routed to the same
        // notifications as a cursor swap.
        _dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyChanged();
            }

            @Override
            public void onInvalidated() {
                notifyInvalidated();
            }
        };
    }

    @Override
    public void onResultsLoadedInBackground(Cursor data, PreparedQuery<T> query) {
        // Only records the cursor, since this runs on the load thread; setQuerySynchronous applies
        // it afterwards.
        _pendingCursor = data;
    }

    @Override
    public void onLoadFinished(Cursor cursor, PreparedQuery<T> query) {
        changeCursor(cursor);
    }

    @Override
    public void onLoaderReset() {
        // Passing null closes the current cursor and marks the data invalid, so the adapter shows
        // no rows.
        changeCursor(null);
    }

    @MainThread
    @Nullable
    public T getTypedItem(int position) {
        PlatformUtils.AssertMainThread();

        try {
            if (_cursorValid && _cursor != null) {
                // moveToPosition fails for positions outside 0..count-1; the exception is caught
                // below and null is returned.
                if (!_cursor.moveToPosition(position)) {
                    throw new IllegalStateException("couldn't move cursor to position " + position);
                }
                // Maps the row at the cursor's current position into a T, using the dao's object
                // cache.
                return _query.mapRow(new AndroidDatabaseResults(_cursor, _dao.getObjectCache(), true));
            }
            else {
                throw new IllegalStateException("this should only be called when the cursor is valid");
            }
        } catch (SQLException e) {
            Log.warn("SQL exception getting typed item", e);
            return null;
        } catch (IllegalStateException e) {
            // the cursor could not be read; report the item as missing
            Log.warn("IllegalStateException", e);
            return null;
        }
    }

    @MainThread
    public int getItemCount() {
        PlatformUtils.AssertMainThread();

        return (_cursorValid && _cursor != null) ? _cursor.getCount() : 0;
    }

    @MainThread
    public void setListener(@Nullable OnCursorChangedListener listener) {
        PlatformUtils.AssertMainThread();

        _listener = listener;
    }

    @Override
    public void setQuerySynchronous(PreparedQuery<T> query) {
        PlatformUtils.AssertMainThread();

        // Cleared first so that a cursor left by an earlier background load is not applied; if no
        // background result is recorded during the load, changeCursor(null) invalidates the data.
        _pendingCursor = null;
        super.setQuerySynchronous(query);

        changeCursor(_pendingCursor);
    }

    @MainThread
    private void notifyChanged() {
        PlatformUtils.AssertMainThread();

        // Set before the adapter is notified because a SectionedRecyclerAdapter recomputes its
        // counts from getItemCount, which reads this flag.
        _cursorValid = true;
        _adapter.notifyChanged();
        if (_listener != null) {
            _listener.onCursorChanged();
        }
    }

    @MainThread
    private void notifyInvalidated() {
        PlatformUtils.AssertMainThread();

        // Cleared first so that the adapter's recount sees 0 rows from this loader.
        _cursorValid = false;
        _adapter.notifyInvalidated();
        if (_listener != null) {
            _listener.onCursorInvalidated();
        }
    }

    @MainThread
    private void changeCursor(@Nullable Cursor newCursor) {
        PlatformUtils.AssertMainThread();

        Cursor oldCursor = _cursor;
        // Re-delivering the cursor already held is ignored, so the cursor in use is never closed.
        if (newCursor == oldCursor) {
            return;
        }

        try {
            if (oldCursor != null) {
                oldCursor.unregisterDataSetObserver(_dataSetObserver);
            }

            // Switched before notifying, so the adapter and the listener read the new cursor.
            _cursor = newCursor;
            if (newCursor != null) {
                newCursor.registerDataSetObserver(_dataSetObserver);
                notifyChanged();
            }
            else {
                notifyInvalidated();
            }
        }
        finally {
            // The old cursor is closed even if registering or notifying throws.
            if (oldCursor != null) {
                oldCursor.close();
            }
        }

        _pendingCursor = null;
    }

}
