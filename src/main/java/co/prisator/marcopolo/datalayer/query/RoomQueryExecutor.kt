/*
 * Adapts a Room LiveData query to QueryExecutor. A MediatorLiveData forwards the database list
 * only while the executing flag is true. Both the list and the flag are sources, so resuming
 * republishes the latest list. The query lambda runs lazily, on first use of databaseResults.
 */
package co.prisator.marcopolo.datalayer.query

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

class RoomQueryExecutor<Entity>(query: () -> LiveData<List<Entity>>) : QueryExecutor<Entity> {

    private val _allResults = MediatorLiveData<QueryResult<Entity>>()
    private var _isExecuting = MutableLiveData(false)
    val databaseResults: LiveData<List<Entity>> by lazy { query() }

    /**
     * Each read returns a new LiveData that holds false.
     */
    override val hasEarlierResults: LiveData<Boolean>
        get() = MutableLiveData(false)

    override val hasMoreResults: LiveData<Boolean>
        get() = MutableLiveData(false)

    override fun execute(): LiveData<QueryResult<Entity>> {
        resume()
        _allResults.addSource(databaseResults) {
            applyValuesIfNeeded()
        }
        _allResults.addSource(_isExecuting) {
            applyValuesIfNeeded()
        }
        return _allResults
    }

    override fun stop() {
        // Stopping only clears the flag: the last result stays emitted, and new lists are held
        // back until resume.
        if (_isExecuting.value == false) {
            return
        }
        _isExecuting.value = false
    }

    override fun resume() {
        if (_isExecuting.value == true) {
            return
        }
        _isExecuting.value = true
    }

    private fun applyValuesIfNeeded() {
        val results = databaseResults.value
        // While stopped or before Room's first load, the previous value is kept.
        if (_isExecuting.value != true || results == null) {
            return
        }
        _allResults.value = QueryResult(results)
    }
}
