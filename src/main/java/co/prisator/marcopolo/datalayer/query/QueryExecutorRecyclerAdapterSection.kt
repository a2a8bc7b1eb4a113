/*
 * Binds a QueryExecutor's LiveData results to one section of a sectioned recycler adapter.
 * Construction observes the results for the lifecycle owner. Each emission goes first to the
 * subclass's resultsLoaded and then triggers adapter.notifyChanged. Counts, items and stable ids
 * are read from the latest emitted value, so before the first emission the section is empty.
 */
package co.prisator.marcopolo.datalayer.query

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import co.prisator.marcopolo.models.CommonDaoModel
import co.prisator.marcopolo.ui.recyclerAdapter.RecyclerAdapterSection
import co.prisator.marcopolo.ui.recyclerAdapter.SectionedRecyclerAdapter
import co.prisator.marcopolo.ui.recyclerAdapter.TypedRecyclerAdapterSection

abstract class QueryExecutorRecyclerAdapterSection<T : CommonDaoModel<T, *>, ViewType : View>(
    adapter: SectionedRecyclerAdapter,
    headerFactory: RecyclerAdapterSection.HeaderFactory?,
    private val queryExecutor: QueryExecutor<T>,
    lifecycleOwner: LifecycleOwner
) : TypedRecyclerAdapterSection<T, ViewType>(adapter, headerFactory) {

    /**
     * init reads this first, so execute runs during construction.
     */
    private val queryResults: LiveData<QueryResult<T>> by lazy { queryExecutor.execute() }

    constructor(adapter: SectionedRecyclerAdapter, queryExecutor: QueryExecutor<T>, lifecycleOwner: LifecycleOwner)
        : this(adapter, null, queryExecutor, lifecycleOwner)

    init {
        queryResults.observe(lifecycleOwner, Observer {
            resultsLoaded(it)
            adapter.notifyChanged()
        })
    }

    /**
     * Handles newly loaded results.
     * This is called before adapter.notifyChanged()
     */
    abstract fun resultsLoaded(results: QueryResult<T>)

    override fun getStableItemId(position: Int): Long {
        val results: List<T>? = queryResults.value?.results
        // A position past the list, or no results yet, gives id 0 rather than throwing.
        return if (results != null && position < results.size) {
            results[position].getStableID()
        } else 0
    }

    override fun getTypedItemCount(): Int = queryResults.value?.results?.size ?: 0

    override fun getTypedItem(position: Int): T? {
        val results: List<T>? = queryResults.value?.results
        // Positions past the end return null, as happens while a new result is shorter than the
        // old one.
        return if (results != null && position < results.size) {
            results[position]
        } else null
    }

    override fun getItemCount(): Int {
        // Typed rows are added only while the section is visible; for example, a base count of 1
        // plus 5 results gives 6, or 1 when hidden.
        return super.getItemCount() + (if (isSectionVisible()) getTypedItemCount() else 0)
    }

    override fun isHeaderVisible(): Boolean {
        // An empty section hides its header unless _showHeaderIfEmpty is set.
        return super.isHeaderVisible() && (getTypedItemCount() > 0 || _showHeaderIfEmpty)
    }
}
