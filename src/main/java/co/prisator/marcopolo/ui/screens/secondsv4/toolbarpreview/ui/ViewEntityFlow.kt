/*
 * Maps a flow of preview modes to ViewEntity values lazily: each collect wraps the downstream
 * collector in a fresh ViewEntityCollector, so the mapping runs in the collecting coroutine.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.ui

import co.prisator.marcopolo.ui.screens.secondsv4.toolbarpreview.domain.SubscriptionToolbarPreviewMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ViewEntityFlow(private val upstream: Flow<SubscriptionToolbarPreviewMode>) : Flow<SubscriptionToolbarPreviewFragment.ViewEntity> {

    override suspend fun collect(collector: FlowCollector<SubscriptionToolbarPreviewFragment.ViewEntity>) {
        upstream.collect(ViewEntityCollector(collector))
    }
}
