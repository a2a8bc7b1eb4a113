/*
 * Chooses which trash content state to show from Paging load states and a message count.
 */
package co.prisator.marcopolo.ui.screens.storageHub.trash

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

internal class TrashContentViewEntityTransform {

    operator fun invoke(states: CombinedLoadStates, msgCount: Int): ContentViewEntity {
        return when {
            // Exactly one message falls through to the load checks, so count 1 with refresh
            // Loading gives ShowRefreshing.
            msgCount > 1 -> ContentViewEntity.ShowMessages
            states.refresh is LoadState.Loading -> ContentViewEntity.ShowRefreshing
            states.refresh is LoadState.Error -> ContentViewEntity.ShowError
            else -> ContentViewEntity.ShowMessages
        }
    }
}
