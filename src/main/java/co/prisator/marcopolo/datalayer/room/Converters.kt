/*
 * Room type converters that turn stored column values (JSON text, epoch seconds, bit masks, enum
 * names, ISO date strings) into app types and back. Because of @ProvidedTypeConverter, Room does
 * not create this class itself, so an instance built with a Moshi must be handed to the database
 * builder. Most readers tolerate bad or missing data by falling back to a default or null instead
 * of throwing, except toLocalDate and the bit-vector pair.
 */
package co.prisator.marcopolo.datalayer.room

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter

import co.prisator.common.logging.LogProducer
import co.prisator.datalayer.seconds.SecondsReplyMessageType
import co.prisator.datalayer.temp.NoteBackground
import co.prisator.datalayer.transcript.data.TranscriptClosedCaptionJson
import co.prisator.datalayer.transcript.data.WordJson
import co.prisator.hbmx.mp.BroadcastSharingType
import co.prisator.hbmx.mp.ConversationChangesAwaitingPatch
import co.prisator.hbmx.mp.MessageContentOverrideType
import co.prisator.hbmx.mp.ReceiveScenario
import co.prisator.marcopolo.ui.screens.conversation.SpecializedMessageType

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

import java.time.Instant
import java.time.LocalDate
import java.time.MonthDay
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.EnumSet

import org.apache.commons.lang3.EnumUtils

@ProvidedTypeConverter
class Converters(private val moshi: Moshi) : LogProducer {
    /**
     * Built on first use, so a Moshi adapter is only created if a transcript column is actually
     * read.
     */
    private val closedCaptionAdapter: JsonAdapter<TranscriptClosedCaptionJson> by lazy {
        moshi.adapter(TranscriptClosedCaptionJson::class.java)
    }

    @TypeConverter
    fun toWordsJson(value: String): List<WordJson> =
        runCatching {
            // An empty column skips parsing and gives an empty list; a JSON document with no words
            // also gives an empty list.
            if (value.isNotEmpty()) {
                closedCaptionAdapter.fromJson(value)?.words ?: listOf()
            } else {
                listOf()
            }
        }.getOrElse { error ->
            log.error("Failed to convert words: ${error.localizedMessage}", error)
            listOf()
        }

    @TypeConverter
    fun toInstant(timestamp: Long?): Instant? {
        timestamp ?: return null
        // Stored as whole seconds since the epoch, so sub-second precision is lost on the round
        // trip: an Instant at 1.5 seconds comes back as 1 second.
        return Instant.ofEpochSecond(timestamp)
    }

    @TypeConverter
    fun fromInstant(instant: Instant?): Long? = instant?.epochSecond

    @TypeConverter
    fun toChangesAwaitingPatch(changes: Long?): EnumSet<ConversationChangesAwaitingPatch>? {
        changes ?: return null
        // Each enum constant is one bit at its ordinal position: a stored 5 (binary 101) yields
        // the constants with ordinals 0 and 2. Reordering or inserting constants therefore changes
        // what rows already on disk mean.
        return EnumUtils.processBitVector(
            ConversationChangesAwaitingPatch::class.java,
            changes,
        )
    }

    @TypeConverter
    fun fromChangesAwaitingPatch(changes: EnumSet<ConversationChangesAwaitingPatch>?): Long? {
        changes ?: return null
        // Inverse of toChangesAwaitingPatch; an empty set is stored as 0, while null stays null.
        return EnumUtils.generateBitVector(
            ConversationChangesAwaitingPatch::class.java,
            changes,
        )
    }

    @TypeConverter
    fun toNoteBackground(value: Int) = NoteBackground.safeFromOrdinal(value)

    @TypeConverter
    fun fromNoteBackground(value: NoteBackground): Int = value.ordinal

    @TypeConverter
    fun toContentOverrideType(value: String?): MessageContentOverrideType {
        // A null column and any name that no longer matches a constant both fall back to NONE.
        if (value == null) {
            return MessageContentOverrideType.NONE
        }
        return try {
            MessageContentOverrideType.valueOf(value)
        } catch (e: Exception) {
            MessageContentOverrideType.NONE
        }
    }

    @TypeConverter
    fun fromContentOverrideType(value: MessageContentOverrideType?) = value?.name

    @TypeConverter
    fun toReceiveScenario(value: String): ReceiveScenario {
        return try {
            ReceiveScenario.valueOf(value)
        } catch (e: Exception) {
            // A stored name that matches no constant is read as SYNC rather than failing the row.
            ReceiveScenario.SYNC
        }
    }

    @TypeConverter
    fun fromReceiveScenario(value: ReceiveScenario): String {
        return value.name
    }

    @TypeConverter
    fun toSecondsReplyType(value: String?) = SecondsReplyMessageType.safeFromValue(value)

    @TypeConverter
    fun fromSecondsReplyType(value: SecondsReplyMessageType?) = value?.value

    @TypeConverter
    fun toSpecializedMessageType(value: String?) = SpecializedMessageType.safeFromValue(value)

    @TypeConverter
    fun fromSpecializedMessageType(value: SpecializedMessageType?) = value?.value

    @TypeConverter
    fun fromMonthDay(value: MonthDay?): String? = value?.toString()

    @TypeConverter
    fun toMonthDay(value: String?): MonthDay? {
        if (value == null) {
            return null
        }

        return try {
            // The first attempt expects the MonthDay text form written by fromMonthDay, such as
            // "--05-17".
            MonthDay.parse(value)
        } catch (monthDayException: DateTimeParseException) {
            try {
                // Falls back to a full ISO date, so "1990-05-17" is read as --05-17 and the year
                // is dropped.
                MonthDay.parse(value, DateTimeFormatter.ISO_LOCAL_DATE)
            } catch (localDateException: DateTimeParseException) {
                // Neither format matched, so the value is treated as absent.
                log.warn("Failed to parse user birthday", localDateException)
                null
            }
        }
    }

    @TypeConverter
    fun fromLocalDateTime(value: LocalDate?): String? {
        return value?.toString()
    }

    @TypeConverter
    fun toLocalDate(value: String?): LocalDate? {
        value?.let {
            // Unlike toMonthDay, a parse failure here is not caught and reaches the caller.
            return LocalDate.parse(it)
        }
        return null
    }

    @TypeConverter
    fun toBroadcastSharingType(value: String?): BroadcastSharingType =
        when (value) {
            "INVITE_ONLY" -> BroadcastSharingType.INVITE_ONLY
            "CURRENT_CONNECTIONS" -> BroadcastSharingType.CURRENT_CONNECTIONS
            else -> BroadcastSharingType.UNKNOWN
        }

    @TypeConverter
    fun fromBroadcastSharingType(value: BroadcastSharingType?): String = value?.name ?: "UNKNOWN"
}
