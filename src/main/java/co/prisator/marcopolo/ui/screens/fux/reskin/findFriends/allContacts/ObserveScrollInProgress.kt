/*
 * Suspends until its coroutine is cancelled, passing each change in a list's scroll-in-progress
 * flag to a callback.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun observeScrollInProgress(
    listState: LazyListState,
    onIsScrollInProgressChanged: (isInProgress: Boolean) -> Unit,
) {
    // The flag is re-read on each snapshot change; repeats are dropped, so the callback gets the
    // first value and then only true/false flips.
    snapshotFlow { listState.isScrollInProgress }
        .distinctUntilChanged()
        .collect(ScrollInProgressCollector(onIsScrollInProgressChanged))
}
