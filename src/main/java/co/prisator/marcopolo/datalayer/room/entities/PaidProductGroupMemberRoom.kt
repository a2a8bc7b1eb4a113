/*
 * Describes one row linking a user xid to a paid product id, with the time it was added and a
 * removed flag.
 */
package co.prisator.marcopolo.datalayer.room.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

const val TABLE_NAME_PAID_PRODUCT_GROUP_MEMBER = "paidproductgroupmember"

/**
 * No unique index covers the user and product pair, so the table does not stop the same pair from
 * appearing in several rows, each with its own generated id.
 */
@Entity(tableName = TABLE_NAME_PAID_PRODUCT_GROUP_MEMBER)
class PaidProductGroupMemberRoom(@PrimaryKey(autoGenerate = true) @ColumnInfo(name = "_id") val id: Int,
                                 @ColumnInfo(name = "_userXid") val userXid: String,
                                 @ColumnInfo(name = "_paidProductId") val paidProductId: String,
                                 @ColumnInfo(name = "_addedUTC", defaultValue = "0") val addedUTC: Long = 0,
                                 @ColumnInfo(name = "_removed", defaultValue = "0") val removed: Boolean = false,
                                 @ColumnInfo(name = "_hydrated") val isHydrated: Boolean = false)
