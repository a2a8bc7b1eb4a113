/*
 * Describes one row of the broadcast interaction table, keyed by a caller-supplied string id
 * rather than a generated one. Each row holds an interaction kind, optional conversation and video
 * response xids, emoji text, a day section, a user count, and removed and hydrated flags.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

const val TABLE_NAME_BROADCAST_INTERACTION = "broadcastinteraction"

/**
 * The numeric and boolean SQL defaults match their Kotlin defaults of 0 and false. The _hydrated
 * column has no SQL default.
 */
@Entity(tableName = TABLE_NAME_BROADCAST_INTERACTION)
class BroadcastInteractionRoom(@PrimaryKey @ColumnInfo(name = "_id") val id: String,
                               @ColumnInfo(name = "_conversationXID") val conversationXid: String? = null,
                               @ColumnInfo(name = "_videoResponseXID") val videoResponseXid: String? = null,
                               @ColumnInfo(name = "_interactionType", defaultValue = "UNKNOWN") val interactionType: InteractionType = InteractionType.UNKNOWN,
                               @ColumnInfo(name = "_emojis") val emojis: String? = null,
                               @ColumnInfo(name = "_lastUpdatedAt", defaultValue = "0") val lastUpdatedAt: Long = 0,
                               @ColumnInfo(name = "_daySection") val daySection: String? = null,
                               @ColumnInfo(name = "_userCount", defaultValue = "0") val userCount: Int = 0,
                               @ColumnInfo(name = "_removed", defaultValue = "0") val removed: Boolean = false,
                               @ColumnInfo(name = "_hydrated") val isHydrated: Boolean = false)
