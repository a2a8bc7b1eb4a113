package co.prisator.marcopolo.repository

import android.database.Cursor
import android.database.DataSetObserver
import androidx.annotation.MainThread
import androidx.fragment.app.FragmentActivity
import co.prisator.common.logging.LogProducer
import co.prisator.hbmx.PlatformUtils.AssertMainThread
import co.prisator.marcopolo.ormlite.PreparedQueryLoader
import co.prisator.marcopolo.repository.OngoingRepositoryRequest.OnRequestChangedListener
import co.prisator.marcopolo.repository.OngoingRepositoryRequest.OnResultsLoadedListener
import com.j256.ormlite.android.AndroidDatabaseResults
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.PreparedQuery
import java.sql.SQLException
import kotlin.jvm.Volatile

/**
 * Assists the UI in retrieving and monitoring a repository based query via a [PreparedQuery].
 *
 *
 * Cursor access is expected on the UI thread; most methods assert if they are called otherwise.
 *
 * @param <T> The return type for query results.  This should match the return type of the [PreparedQuery] being run.
 */
open class PreparedQueryOngoingRepositoryRequest<T> : PreparedQueryLoader<T>, OngoingRepositoryRequest<T>, LogProducer {
    // region Member Variables
    private var _cursor: Cursor? = null

    /**
     * Written on the loader's background thread and read or cleared on the main thread, so every
     * write must be visible across threads.
     */
    @Volatile
    private var _pendingCursor: Cursor? = null
    /**
     * Gates every read. When false, count returns 0 and getFirst/getLast return null even if
     * _cursor is still set.
     */
    private var _cursorValid = false
    private val _dataSetObserver: DataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            notifyChanged()
        }

        override fun onInvalidated() {
            notifyInvalidated()
        }
    }
    /**
     * Holds the query while stopped so startRequest can put it back unchanged.
     */
    private var _stoppedQuery: PreparedQuery<T>? = null
    private var _requestChangedListener: OnRequestChangedListener? = null
    private var _resultsLoadedListener: OnResultsLoadedListener? = null
    // endregion Member Variables

    // region Constructors
    constructor(activity: FragmentActivity, dao: Dao<T, *>) : super(activity, dao) {}
    // endregion Constructors

    // region PreparedQueryLoader<T> Callbacks
    override fun onResultsLoadedInBackground(cursor: Cursor, query: PreparedQuery<T>) {
        // Runs in the background.  Our job is just to cache the results for later notification.
        _pendingCursor = cursor

        // Notify listeners.
        val resultsLoadedListener = _resultsLoadedListener
        // Runs on the background thread, so listeners must not touch UI from this callback.
        resultsLoadedListener?.onResultsLoadedInBackground()
    }

    override fun onLoadFinished(cursor: Cursor, query: PreparedQuery<T>) {
        // Runs on the main thread.  Update our cursor and notify.
        changeCursor(cursor)

        // Notify listeners.
        val resultsLoadedListener = _resultsLoadedListener
        resultsLoadedListener?.onLoadFinished()
    }

    override fun onLoaderReset() {
        // Runs on the main thread.  Update our cursor and notify.
        changeCursor(null)

        // Notify listeners.
        val resultsLoadedListener = _resultsLoadedListener
        resultsLoadedListener?.onReset()
    }

    /**
     * Overrides the default implementation to perform the query synchronously on the UI thread.
     *
     * @param query The [PreparedQuery] to be run.
     */
    override fun setQuerySynchronous(query: PreparedQuery<T>) {
        AssertMainThread()

        // Cleared first so a stale pending cursor from an earlier background load cannot be
        // installed if the synchronous load delivers none; in that case null is applied and
        // listeners see an invalidation.
        _pendingCursor = null

        super.setQuerySynchronous(query)

        // Follow same hygiene as background loading does
        changeCursor(_pendingCursor)
    }
    // endregion PreparedQueryLoader<T> Callbacks

    // region Cursor Management
    @MainThread
    private fun changeCursor(cursor: Cursor?) {
        AssertMainThread()

        // Returning early avoids closing a cursor that is still in use and registering the
        // observer on it twice.
        if (cursor === _cursor) {
            return
        }

        // unregister observers from the existing cursor, which is closed once replaced
        _cursor.use { oldCursor ->
            oldCursor?.unregisterDataSetObserver(_dataSetObserver)
            // The old cursor is closed only when this block ends, after the new one is installed
            // and listeners have been notified. A null old cursor is skipped.
            _cursor = cursor

            if (cursor != null) {
                // register observers on the new cursor
                cursor.registerDataSetObserver(_dataSetObserver)
                notifyChanged()
            } else {
                // A null cursor indicates the query has been reset, so notify listeners appropriately.
                notifyInvalidated()
            }
        }

        // The pending cursor has been consumed or replaced, so it must not be applied again.
        _pendingCursor = null
    }

    @MainThread
    private fun notifyChanged() {
        AssertMainThread()

        _cursorValid = true

        val requestChangedListener = _requestChangedListener
        requestChangedListener?.onRequestChanged()
    }

    @MainThread
    private fun notifyInvalidated() {
        AssertMainThread()

        _cursorValid = false

        val requestChangedListener = _requestChangedListener
        requestChangedListener?.onRequestInvalidated()
    }
    // endregion Cursor Management

    // region OngoingRepositoryRequest<T> Retrieval Methods
    override fun count(): Int {
        AssertMainThread()

        val cursor: Cursor? = _cursor
        return if (_cursorValid && cursor != null) {
            cursor.count
        } else 0
    }

    @Throws(SQLException::class)
    override fun getFirst(): T? {
        val cursor: Cursor? = _cursor

        // Moves the shared cursor to its first row, so other positional reads must reposition it.
        // Empty results give null.
        if (_cursorValid && cursor != null && cursor.moveToFirst()) {
            val query = query
            if (query != null) {
                val databaseResults = AndroidDatabaseResults(cursor, _dao.objectCache, true)

                @Suppress("UNCHECKED_CAST")
                return query.mapRow(databaseResults) as T
            }
        }

        return null
    }

    @Throws(SQLException::class)
    override fun getLast(): T? {
        val cursor: Cursor? = _cursor

        if (_cursorValid && cursor != null && cursor.moveToLast()) {
            val query = query
            if (query != null) {
                val databaseResults = AndroidDatabaseResults(cursor, _dao.objectCache, true)

                @Suppress("UNCHECKED_CAST")
                return query.mapRow(databaseResults) as T
            }
        }

        return null
    }

    override fun getAt(position: Int): T? {
        AssertMainThread()

        val cursor: Cursor? = _cursor

        // Throws here, unlike count, which returns 0. Callers should check count first and pass
        // positions from 0 to count - 1.
        if (!_cursorValid || cursor == null) {
            throw IllegalStateException("this should only be called when the cursor is valid")
        }

        if (!cursor.moveToPosition(position)) {
            throw IllegalStateException("couldn't move cursor to position $position")
        }

        val query = _query
        return try {
            if (query != null) {
                val databaseResults = AndroidDatabaseResults(cursor, _dao.objectCache, true)

                @Suppress("UNCHECKED_CAST")
                return query.mapRow(databaseResults) as T
            } else null
        } catch (e: SQLException) {
            // Mapping failures are logged and give null, so one bad row does not break the caller.
            log.warn("Could not map row to type", e)
            null
        }
    }
    // endregion OngoingRepositoryRequest<T> Retrieval Methods

    // region OngoingRepositoryRequest<T> Query Management Methods
    override fun startRequest() {
        // Restores the query only if none is set, so calling this twice does nothing extra.
        if (query == null && _stoppedQuery != null) {
            query = _stoppedQuery
        }
    }

    /**
     * Clearing the query ends the request. The query is kept in _stoppedQuery so it can be
     * restored.
     */
    override fun stopRequest() {
        if (query != null) {
            _stoppedQuery = query
            query = null
        }
    }

    override fun setRequestChangedListener(requestChangedListener: OnRequestChangedListener) {
        AssertMainThread()
        _requestChangedListener = requestChangedListener
    }

    override fun setResultsLoadedListener(resultsLoadedListener: OnResultsLoadedListener) {
        AssertMainThread()
        _resultsLoadedListener = resultsLoadedListener
    }
    // endregion OngoingRepositoryRequest<T> Query Management Methods
}
