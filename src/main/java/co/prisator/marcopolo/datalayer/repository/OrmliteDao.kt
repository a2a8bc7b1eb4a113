/*
 * Keeps one query executor per key, created and started on the first getAll for that key and
 * reused after that.
 */
package co.prisator.marcopolo.datalayer.repository

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.loader.app.LoaderManager
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.datalayer.query.OrmliteQueryExecutor
import co.prisator.marcopolo.models.CommonDao
import com.j256.ormlite.stmt.PreparedQuery

/**
 * Runs ORMLite queries through [OrmliteQueryExecutor]s cached by key and exposes their results as [LiveData].
 */
abstract class OrmliteDao<Entity : Any?, ID>(
    private val context: Context?,
    private val loaderManager: LoaderManager?,
    val dao: CommonDao<Entity, ID>
) {
    /**
     * Keyed by a caller-chosen string, so a later call with the same key but another query gets
     * the first query's results.
     */
    private var queryExecutors: MutableMap<String, OrmliteQueryExecutor<Entity?, ID?>> = mutableMapOf()

    /**
     * Maps the list to its first element, or to null when the query found nothing.
     */
    fun get(key: String, query: PreparedQuery<Entity?>): LiveData<Entity?> =
        getAll(key, query).map { it.firstOrNull() }

    fun getAll(key: String, query: PreparedQuery<Entity?>): LiveData<List<Entity?>> {
        var executor: OrmliteQueryExecutor<Entity?, ID?>? = queryExecutors[key]
        if (executor == null) {
            if (context != null && loaderManager != null) {
                @Suppress("UNCHECKED_CAST")
                executor = OrmliteQueryExecutor(context, loaderManager, dao as CommonDao<Entity?, ID?>, query).apply {
                    queryExecutors[key] = this
                    execute()
                }
            } else {
                // Without a context and loader manager no executor is made or cached, so every
                // such call reaches the empty fallback below.
                PlatformUtils.AssertionFailure("Context and LoaderManager are null, but that's preferred in the Repository? Do you really want to add them?")
            }
        }
        return executor?.allResults?.map { it.results } ?: liveData { emit(emptyList()) }
    }

    /**
     * Free up any resources.
     */
    fun onCleared() {
        // Executors are stopped before the map is emptied, and a later getAll with the same key
        // builds a new one.
        queryExecutors.values.forEach { it.stop() }
        queryExecutors.clear()
    }
}
