/*
 * Wraps a source flow so that collecting it yields one Boolean per source value, true when the
 * count is non-zero.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HasBookmarksMapFlow(
    private val source: Flow<Any?>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Nothing runs until collection, and each collect starts the source over.
        source.collect(HasBookmarksMapCollector(collector))
    }
}
