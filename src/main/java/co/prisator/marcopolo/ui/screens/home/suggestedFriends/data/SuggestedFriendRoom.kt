/*
 * Room projection of a user row used by the suggested-friend and birthday queries in
 * SuggestedFriendsDao.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedFriends.data

import androidx.room.ColumnInfo
import androidx.room.Embedded
import co.prisator.datalayer.user.UserImageUrlInfo
import co.prisator.datalayer.user.UserImageUrlInfoRoom
import co.prisator.datalayer.user.UserTitleInfo
import co.prisator.datalayer.user.UserTitleInfoRoom
import co.prisator.datalayer.user.domain.UserAvatarInfo
import java.time.Instant

/**
 * Embedded objects flatten their columns into this row and back the delegated UserTitleInfo and
 * UserImageUrlInfo members, while the overriding fields supply the remaining interface members.
 * Column names must match the columns the queries select, and both date columns default to 0 in
 * the schema.
 */
data class SuggestedFriendRoom(
    @Embedded val titleInfo: UserTitleInfoRoom,
    @Embedded val userImageUrlInfo: UserImageUrlInfoRoom,
    @ColumnInfo(name = "_birthday")
    val birthday: String?,
    @ColumnInfo(name = "_signupDate", defaultValue = "0")
    val signupDate: Instant,
    @ColumnInfo(name = "_rejoinedAt", defaultValue = "0")
    val rejoinedAt: Instant,
    @ColumnInfo(name = "_hasProAccess")
    override val hasProAccess: Boolean,

    @ColumnInfo(name = "_hasMaxAccess")
    override val hasMaxAccess: Boolean,

    @ColumnInfo(name = "_hasEnthusiastAccess")
    override val hasEnthusiastAccess: Boolean,

    @ColumnInfo(name = "_registered")
    override val isRegistered: Boolean,
) : UserTitleInfo by titleInfo, UserImageUrlInfo by userImageUrlInfo, UserAvatarInfo
