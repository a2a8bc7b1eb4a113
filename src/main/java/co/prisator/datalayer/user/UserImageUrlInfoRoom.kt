/*
 * Room fills these fields from the _id, _iconID and _photoURI columns, so any query returning this
 * type must select those names.
 */
package co.prisator.datalayer.user

import androidx.room.ColumnInfo

data class UserImageUrlInfoRoom(
    @ColumnInfo(name = "_id")
    override val userId: Long,
    @ColumnInfo(name = "_iconID")
    override val iconId: String?,
    @ColumnInfo(name = "_photoURI")
    override val photoURI: String?
) : UserImageUrlInfo
