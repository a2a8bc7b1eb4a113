package co.prisator.marcopolo.repository

import co.prisator.marcopolo.utils.pass
import java.sql.SQLException

/**
 * Listener and retrieval contract for a query that the UI reads and watches while its results
 * reload over time.
 */
interface OngoingRepositoryRequest<T> {

    /**
     * Every callback defaults to a no-op, so implementers override only the ones they need.
     */
    interface OnResultsLoadedListener {
        fun onResultsLoadedInBackground() = pass
        fun onLoadFinished() = pass
        fun onReset() = pass
    }

    interface OnRequestChangedListener {
        fun onRequestChanged() = pass
        fun onRequestInvalidated() = pass
    }

    // region Query Data Results retrieval methods
    @Throws(SQLException::class)
    fun getFirst(): T?

    @Throws(SQLException::class)
    fun getLast(): T?

    fun count(): Int

    fun getAt(position: Int): T?
    // endregion Query Data Results retrieval methods

    // region Query loading/query listener management

    // region Query loading and tracking methods
    fun startRequest()

    /**
     * Pairs with startRequest; stopping and starting again should bring back the same query.
     */
    fun stopRequest()
    // endregion Query loading and tracking methods

    // region Query change/load listener methods
    fun setResultsLoadedListener(resultsLoadedListener: OnResultsLoadedListener)

    fun setRequestChangedListener(requestChangedListener: OnRequestChangedListener)
    // endregion Query change/load listener methods
    // endregion Query loading/query listener management
}
