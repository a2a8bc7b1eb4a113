/*
 * Turns each upstream element into a formatted creation-time string and forwards it to the wrapped
 * downstream collector. Every element is cast to MessageRoom, so any other element type fails the
 * cast in emit.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import co.prisator.datalayer.conversation.MessageRoom

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.flow.FlowCollector

class TimestampCollector<T>(downstream: FlowCollector<String>) : FlowCollector<T> {
    private val downstream: FlowCollector<String> = downstream
    override suspend fun emit(value: T) {
        val message = value as MessageRoom
        val formatter: SimpleDateFormat = SimpleDateFormat("'on' MMM d, yyyy 'at' h:mm a", Locale.getDefault())
        // The multiplication by 1000 treats createdAt as seconds since the epoch, because Date
        // expects milliseconds; for example, createdAt 5 becomes 5000 ms.
        val timestamp: String = formatter.format(Date(message.createdAt * 1000))
        downstream.emit(timestamp)
    }
}
