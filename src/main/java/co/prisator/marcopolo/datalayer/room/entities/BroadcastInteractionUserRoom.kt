/*
 * Describes one row linking a broadcast interaction id to a user id, at the position given by
 * _index.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

const val TABLE_NAME_BROADCAST_INTERACTION_USER = "broadcastinteractionuser"

/**
 * With autoGenerate, a row inserted with id 0 gets its id from Room. Both link columns are
 * nullable, and no unique index is declared on them.
 */
@Entity(tableName = TABLE_NAME_BROADCAST_INTERACTION_USER)
class BroadcastInteractionUserRoom(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Int,
                                   @ColumnInfo(name = "_broadcastInteraction_id") val broadcastInteractionId: String?,
                                   @ColumnInfo(name = "_user_id") val userId: String?,
                                   @ColumnInfo(name = "_index", defaultValue = "0") val index: Int = 0,
                                   @ColumnInfo(name = "_hydrated") val isHydrated: Boolean = false)
