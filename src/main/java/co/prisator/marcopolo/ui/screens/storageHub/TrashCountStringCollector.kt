/*
 * Maps each numeric count from upstream to a string resource: a capped label at 100 and above,
 * otherwise a plural whose quantity and format argument are both the count.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.R
import kotlinx.coroutines.flow.FlowCollector

internal class TrashCountStringCollector(
    private val flowCollector: FlowCollector<StringResObject>,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // toInt truncates, so 3.7 becomes 3; a count of 5 picks the plural form for 5 and formats
        // 5, while 150 yields the capped label.
        flowCollector.emit((value as Number).toInt().let { x ->
            // Counts of 100 or more use the capped label
            if (x >= 100) {
                StringResObject(R.string.storage_hub_trash_entry_99_max)
            } else {
                StringResObject(
                    R.plurals.storage_hub_trash_entry_polos_to_be_deleted,
                    arrayOf<Any>(x),
                    x
                )
            }
        })
    }
}
