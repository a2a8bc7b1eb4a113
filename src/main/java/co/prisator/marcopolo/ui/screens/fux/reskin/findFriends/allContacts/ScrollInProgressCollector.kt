/*
 * Adapts a plain Boolean callback into a FlowCollector, so observeScrollInProgress can hand it to
 * collect.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.findFriends.allContacts

import kotlinx.coroutines.flow.FlowCollector

internal class ScrollInProgressCollector(
    private val onIsScrollInProgressChanged: (isInProgress: Boolean) -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onIsScrollInProgressChanged.invoke(value)
    }
}
