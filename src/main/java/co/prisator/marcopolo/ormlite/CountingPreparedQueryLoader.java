/*
 * Reports each loaded cursor's row count through onCountChanged, firing only on a change or on the
 * first report. Asynchronous loads report in onLoadFinished; synchronous queries report, after
 * super.setQuerySynchronous returns, whatever cursor reached onResultsLoadedInBackground during
 * it.
 */
package co.prisator.marcopolo.ormlite;

import android.database.Cursor;

import androidx.annotation.MainThread;
import androidx.fragment.app.FragmentActivity;

import co.prisator.hbmx.PlatformUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;

public abstract class CountingPreparedQueryLoader<T> extends PreparedQueryLoader<T> {
    private int _lastCount;
    private boolean _countReported;
    private volatile Cursor _pendingCursor;

    public CountingPreparedQueryLoader(final FragmentActivity activity, final Dao<T, ?> dao) {
        super(activity, dao);
    }

    @MainThread
    @Override
    public void setQuerySynchronous(PreparedQuery<T> query) {
        PlatformUtils.AssertMainThread();

        // Cleared first so a query that delivers no cursor reports 0, not a stale count.
        _pendingCursor = null;
        super.setQuerySynchronous(query);
        changeCursor(_pendingCursor);
    }

    @Override
    public void onResultsLoadedInBackground(final Cursor cursor, final PreparedQuery<T> query) {
        _pendingCursor = cursor;
    }

    @Override
    public void onLoadFinished(final Cursor cursor, final PreparedQuery<T> query) {
        changeCursor(cursor);
    }

    @Override
    public void onLoaderReset() {
        _pendingCursor = null;
    }

    private void changeCursor(final Cursor cursor) {
        final int cursorCount = cursor != null ? cursor.getCount() : 0;
        // _countReported forces the first report: an empty first cursor still fires
        // onCountChanged(0), though _lastCount starts at 0.
        if (cursorCount != _lastCount || !_countReported) {
            onCountChanged(cursorCount);
        }
        _lastCount = cursorCount;
        _countReported = true;
    }

    public abstract void onCountChanged(final int count);
}
