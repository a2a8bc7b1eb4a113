/*
 * Maps each received day count, an Int or null, to a removal-date string resource.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.R
import kotlinx.coroutines.flow.FlowCollector

internal class DaysUntilRemovedTextFlowCollector<T>(
    private val collector: FlowCollector<StringResObject?>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(
            (value as Int?)?.let {
                when (it) {
                    0 -> StringResObject(R.string.storage_hub_trash_removal_date_today)
                    1 -> StringResObject(R.string.storage_hub_trash_removal_date_tomorrow)
                    else -> StringResObject(R.string.storage_hub_playback_trash_days_left, arrayOf(it))
                }
            }
        )
    }
}
