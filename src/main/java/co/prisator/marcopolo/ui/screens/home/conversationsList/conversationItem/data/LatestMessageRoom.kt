/*
 * Holds the latest message of a conversation row, read by Room from "latestMessage_" prefixed
 * columns plus an embedded sender and watcher, and answers who sent it, whether it is a birthday
 * or wave message, and how many days old it is.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.ColumnInfo
import androidx.room.Embedded
import co.prisator.common.utils.elapsedDays
import co.prisator.datalayer.user.UserManager
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.BirthdayMessageType
import co.prisator.marcopolo.ui.screens.conversation.lowEffort.WaveMessageType
import java.time.Clock
import java.time.Instant

/**
 * createdAt, receivedAt and isViewed declare a schema default of "0" for their columns.
 */
data class LatestMessageRoom(
    @ColumnInfo(name = "latestMessage_xid")
    val xid: String?,
    @ColumnInfo(defaultValue = "0", name = "latestMessage_createdAt")
    val createdAt: Instant,
    @ColumnInfo(name = "latestMessage_specializedType")
    val specializedType: String?,
    @ColumnInfo(defaultValue = "0", name = "latestMessage_receivedAt")
    val receivedAt: Instant,
    @ColumnInfo(defaultValue = "0", name = "latestMessage_isViewed")
    val isViewed: Boolean,
    @Embedded
    val sender: LatestMessageSenderRoom?,
    @Embedded
    val watcher: LatestMessageWatcherRoom?,
) {
    /**
     * With no sender, the comparison is against null, so it matches only if currentUserId is null
     * too.
     */
    fun isFromCurrentUser(userManager: UserManager) = userManager.currentUserId == sender?.id

    /**
     * True only when specializedType parses to HAPPY_BIRTHDAY; any other result gives false.
     */
    fun isBirthdayMessage(): Boolean =
        BirthdayMessageType.safeFromValue(specializedType) == BirthdayMessageType.HAPPY_BIRTHDAY

    fun isWaveMessage(): Boolean =
        WaveMessageType.safeFromValue(specializedType) == WaveMessageType.CONNECT_WAVE

    /**
     * Tests can pass a fixed Clock in place of the system clock.
     */
    fun elapsedDaysFromCreation(clock: Clock = Clock.systemDefaultZone()): Long {
        val now: Instant = Instant.now(clock)
        return createdAt.elapsedDays(now)
    }
}
