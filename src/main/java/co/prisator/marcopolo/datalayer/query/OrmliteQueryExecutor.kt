/*
 * Runs an ORMLite prepared query through a loader and publishes the mapped rows as LiveData.
 * resume creates a QueryExecutorQueryLoader once and hands it the query. Its background callback
 * walks the cursor, maps each row through the prepared query, closes the cursor and posts a
 * QueryResult. stop drops the loader, so a later resume builds a fresh one. Paging is not
 * supported.
 */
package co.prisator.marcopolo.datalayer.query

import android.content.Context
import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.loader.app.LoaderManager
import co.prisator.marcopolo.models.CommonDao
import co.prisator.marcopolo.utils.pass
import com.j256.ormlite.android.AndroidDatabaseResults
import com.j256.ormlite.stmt.PreparedQuery

class OrmliteQueryExecutor<T, ID>(
        private val context: Context,
        private val loaderManager: LoaderManager,
        private val dao: CommonDao<T, ID>,
        private val query: PreparedQuery<T>?
) : QueryExecutor<T> {

    /**
     * Written only with postValue, which may be called off the main thread, as the background
     * callback needs.
     */
    private val results: MutableLiveData<QueryResult<T>> = MutableLiveData()
    /**
     * Non-null while loading is active; null means stopped, and resume uses it as its guard.
     */
    private var queryLoader: QueryExecutorQueryLoader<T>? = null

    /**
     * Both paging flags stay false because this executor has no pages.
     */
    override val hasEarlierResults: LiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }

    override val hasMoreResults: LiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(false)
    }

    val allResults: LiveData<QueryResult<T>> = results

    override fun execute(): LiveData<QueryResult<T>> {
        resume()
        return results
    }

    override fun stop() {
        queryLoader?.stop()
        queryLoader = null

    }

    override fun resume() {
        // Makes repeated resume or execute calls no-ops while a loader already exists.
        if (queryLoader != null) {
            return
        }
        queryLoader = object : QueryExecutorQueryLoader<T>(context, loaderManager, dao) {
            override fun onResultsLoadedInBackground(cursor: Cursor?, preparedQuery: PreparedQuery<T>?) {
                if (cursor != null && preparedQuery != null) {
                    if (cursor.moveToFirst()) {
                        val tmp = arrayListOf<T>()
                        do {
                            // The DAO's object cache is shared with the row mapping, and rows that
                            // map to null are skipped.
                            preparedQuery.mapRow(AndroidDatabaseResults(cursor, dao.objectCache, true))?.let {
                                tmp.add(it)
                            }
                        } while (cursor.moveToNext())
                        // The cursor is closed only after every row has been read.
                        cursor.close()
                        results.postValue(QueryResult(tmp))
                    } else {
                        cursor.close()
                        results.postValue(QueryResult())
                    }
                } else {
                    // A missing cursor or query replaces any earlier rows with an empty result.
                    results.postValue(QueryResult())
                }
            }

            // Results were already posted from the background callback, so nothing is left to do
            // here.
            override fun onLoadFinished(cursor: Cursor?, preparedQuery: PreparedQuery<T>?) = pass

            override fun onLoaderReset() {
                // On reset the section shows no rows until new ones load.
                results.postValue(QueryResult())
            }
        }
        queryLoader?.setQuerySynchronous(query)
    }
}
