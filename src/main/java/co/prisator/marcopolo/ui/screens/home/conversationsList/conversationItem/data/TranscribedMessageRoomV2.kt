/*
 * Maps a transcribed message's id, text and creation instant from columns prefixed
 * nonReadTranscribed_, plus optional embedded sender fields.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.data

import androidx.room.ColumnInfo
import androidx.room.Embedded
import java.time.Instant

/**
 * Because sender is nullable, Room leaves it null when all of its embedded columns are null.
 */
data class TranscribedMessageRoomV2(
    @ColumnInfo(name = "nonReadTranscribed_mid")
    val id: String,

    @ColumnInfo(name = "nonReadTranscribed_text")
    val text: String,

    @ColumnInfo(name = "nonReadTranscribed_createdAt")
    val createdAt: Instant,

    @Embedded
    val sender: TranscribedMessageSenderRoom?,
)
