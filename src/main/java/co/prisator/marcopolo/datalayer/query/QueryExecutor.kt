/*
 * Common contract for query sources: execute returns result LiveData, and stop and resume pause
 * and restart delivery.
 */
package co.prisator.marcopolo.datalayer.query

import androidx.lifecycle.LiveData
import co.prisator.marcopolo.utils.pass

interface QueryExecutor<T> {
    val hasEarlierResults: LiveData<Boolean>
    val hasMoreResults: LiveData<Boolean>

    /**
     * Paging defaults to no-ops for executors that load everything at once.
     */
    fun previousPage() = pass
    fun nextPage() = pass
    fun execute(): LiveData<QueryResult<T>>
    fun stop()
    fun resume()
}
