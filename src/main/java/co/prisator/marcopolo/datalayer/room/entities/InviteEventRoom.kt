/*
 * Describes one invite event row with a generated integer id, a creation time, an optional
 * conversation id and a hydrated flag.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

const val TABLE_NAME_INVITE_EVENT = "inviteevent"

/**
 * A row inserted with id 0 gets its id from Room.
 */
@Entity(tableName = TABLE_NAME_INVITE_EVENT)
class InviteEventRoom(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Int,
                      @ColumnInfo(name = "_created_at", defaultValue = "0") val createdAt: Long = 0,
                      @ColumnInfo(name = "_conversation_id") val conversationId: Int?,
                      @ColumnInfo(name = "_hydrated") val isHydrated: Boolean = false)
