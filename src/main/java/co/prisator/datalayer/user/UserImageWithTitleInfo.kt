/*
 * Holds one user row from a single query that fills both UserImageUrlInfo and UserTitleInfo. Each
 * property takes the column named in its annotation, so image and name fields come from one read.
 */
package co.prisator.datalayer.user

import androidx.room.ColumnInfo

/**
 * UserRoomDao_Impl calls this constructor by position, so reordering the parameters changes which
 * column lands in which field.
 */
data class UserImageWithTitleInfo(
    @ColumnInfo(name = "_id") override val userId: Long,
    @ColumnInfo(name = "_iconID") override val iconId: String?,
    @ColumnInfo(name = "_photoURI") override val photoURI: String?,
    @ColumnInfo(name = "_firstName") override val firstName: String?,
    @ColumnInfo(name = "_lastName") override val lastName: String?,
    @ColumnInfo(name = "_phone") override val phone: String?,
    @ColumnInfo(name = "_deviceContactID") override val contactId: String?,
    @ColumnInfo(name = "_addedByPhoneNumber") override val addedByPhoneNumber: Boolean,
    @ColumnInfo(name = "_deleted") override val isDeleted: Boolean,
    @ColumnInfo(name = "_inviter_id") override val inviterId: Long?,
    @ColumnInfo(name = "_isProMembershipMember") override val isProMembershipMember: Boolean
) : UserImageUrlInfo, UserTitleInfo
