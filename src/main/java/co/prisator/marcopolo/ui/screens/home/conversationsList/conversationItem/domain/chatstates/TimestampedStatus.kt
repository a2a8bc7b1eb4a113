/*
 * Lets a status carry its own instant and text, and formats that instant for chat-state display
 * through toChatStateTimestamp.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.chatstates

import android.content.Context

import java.time.Instant

interface TimestampedStatus {
    val timestamp: Instant

    fun textV2(context: Context): String?

    fun formattedTimestamp(context: Context): String =
        timestamp.toChatStateTimestamp(context)
}
