/*
 * Collects two label flows over fixed inputs and compares the string resource objects they emit,
 * one label for each input value.
 */
package co.prisator.marcopolo.ui.screens.storageHub

import co.prisator.common.utils.StringResObject
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.storageHub.playback.DaysUntilRemovedTextFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StorageHubTrashLabelsTest {

    @Test
    fun theTrashEntryCountsPolosUpToNinetyNineAndIsCappedFromOneHundred() = runBlocking {
        // 5 takes the plural with 5 as its argument and quantity, while 100 maps to the fixed
        // 99-max string with no arguments.
        val labels = TrashCountStringFlow(flowOf(5, 100)).toList()

        assertEquals(
            StringResObject(R.plurals.storage_hub_trash_entry_polos_to_be_deleted, arrayOf<Any>(5), 5),
            labels[0],
        )
        // The quantity, which selects the plural form, is also asserted on its own.
        assertEquals(5, labels[0].quantity)
        assertEquals(StringResObject(R.string.storage_hub_trash_entry_99_max), labels[1])
    }

    @Test
    fun daysUntilRemovalNamesTodayAndTomorrowAndCountsLaterDays() = runBlocking {
        // 0 and 1 get their own strings, 3 becomes a format argument, and null comes through as a
        // null label rather than being dropped.
        val labels = DaysUntilRemovedTextFlow(flowOf(0, 1, 3, null)).toList()

        assertEquals(
            listOf(
                StringResObject(R.string.storage_hub_trash_removal_date_today),
                StringResObject(R.string.storage_hub_trash_removal_date_tomorrow),
                StringResObject(R.string.storage_hub_playback_trash_days_left, arrayOf(3)),
                null,
            ),
            labels,
        )
    }
}
