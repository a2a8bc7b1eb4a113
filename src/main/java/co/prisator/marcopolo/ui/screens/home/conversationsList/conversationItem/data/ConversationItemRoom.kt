/*
 * Holds one conversation's flags read from Room columns, and turns the nullable blocked and access
 * columns into plain booleans.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.ColumnInfo

data class ConversationItemRoom(
    @ColumnInfo(name = "_broadcast") val isBroadcast: Boolean,
    @ColumnInfo(name = "_group") val isGroup: Boolean,
    @ColumnInfo(name = "_blocked") private val _isBlocked: Boolean?,
    @ColumnInfo(name = "_hasEnthusiastAccess") private val _hasEnthusiastAccess: Boolean?
) {
    val isBlocked: Boolean get() = _isBlocked ?: false
    val hasEnthusiastAccess: Boolean get() = _hasEnthusiastAccess ?: false
    /**
     * Both flags false means one-on-one, so a conversation cannot be one-on-one and group at once.
     */
    val isOneOnOne: Boolean get() = !isGroup && !isBroadcast
}
