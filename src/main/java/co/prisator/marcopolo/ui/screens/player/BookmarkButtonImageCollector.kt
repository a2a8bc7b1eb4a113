/*
 * Maps each message room to a bookmark icon resource (the filled icon when the room is bookmarked,
 * otherwise the off icon) and forwards it downstream.
 */
package co.prisator.marcopolo.ui.screens.player

import co.prisator.datalayer.conversation.MessageRoom
import co.prisator.marcopolo.R

import kotlinx.coroutines.flow.FlowCollector

class BookmarkButtonImageCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<MessageRoom> {

    override suspend fun emit(value: MessageRoom) {
        collector.emit(
            if (value.isBookmarked) {
                R.drawable.ic_bookmark
            } else {
                R.drawable.ic_bookmark_off
            }
        )
    }
}
