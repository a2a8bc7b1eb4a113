/*
 * Checks how TrashContentViewEntityTransform picks a ContentViewEntity from paging load states and
 * an item count.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrashContentViewEntityTransformTest {

    private fun states(refresh: LoadState): CombinedLoadStates {
        // Prepend, append and the source's other states stay NotLoading, so only refresh and the
        // count vary.
        val done = LoadState.NotLoading(endOfPaginationReached = false)
        return CombinedLoadStates(
            refresh = refresh,
            prepend = done,
            append = done,
            source = LoadStates(refresh, done, done),
        )
    }

    @Test
    fun messagesBeyondTheUpsellRowWinOverTheRefreshStateAndOtherwiseItDecides() {
        val transform = TrashContentViewEntityTransform()

        // Two items show messages even while refreshing; one item does not count as messages.
        assertEquals(ContentViewEntity.ShowMessages, transform(states(LoadState.Loading), 2))
        assertEquals(ContentViewEntity.ShowRefreshing, transform(states(LoadState.Loading), 1))
        assertEquals(ContentViewEntity.ShowError, transform(states(LoadState.Error(RuntimeException("offline"))), 0))
        // A finished refresh with zero items still shows messages, not an empty or error state.
        assertEquals(ContentViewEntity.ShowMessages, transform(states(LoadState.NotLoading(true)), 0))
    }
}
