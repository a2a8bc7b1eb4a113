/*
 * Room projection of a transcript's video, creator and creation time that turns the stored seconds
 * into an Instant.
 */
package co.prisator.datalayer.conversation

import android.annotation.SuppressLint
import androidx.room.ColumnInfo
import androidx.room.Ignore
import java.time.Instant

/**
 * Instant needs API 26, so the newer-API lint warning is suppressed here.
 */
@SuppressLint("NewApi")
data class MessageTranscriptInfo(
    @ColumnInfo(name = "_video_id")
    val videoXid: String?,

    @ColumnInfo(name = "_creator_id")
    val creatorId: Long?,

    @ColumnInfo(name = "_createdAt")
    private val _createdAt: Long
) {
    /**
     * Room ignores this field and builds it from epoch seconds, so a stored 90 gives an Instant 90
     * seconds after the epoch.
     */
    @Ignore val createdAt: Instant = Instant.ofEpochSecond(_createdAt)
}
