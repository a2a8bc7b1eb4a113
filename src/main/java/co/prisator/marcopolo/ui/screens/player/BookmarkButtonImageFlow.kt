/*
 * Turns a flow of message rooms into bookmark icon ids by wrapping each downstream collector in
 * the icon-mapping collector.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.datalayer.conversation.MessageRoom

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookmarkButtonImageFlow(private val flow: Flow<MessageRoom>) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(BookmarkButtonImageCollector(collector))
    }
}
