/*
 * Room result row that maps the user columns _id, _iconID and _photoURI onto UserImageUrlInfo, so
 * DAO results serve as the domain type.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.userImage.data

import androidx.room.ColumnInfo

import co.prisator.marcopolo.ui.screens.home.conversationsList.core.userImage.domain.UserImageUrlInfo

data class UserImageUrlInfoRoom(
    @ColumnInfo("_id") override val userId: Long,
    @ColumnInfo("_iconID") override val iconId: String?,
    @ColumnInfo("_photoURI") override val photoURI: String?,
) : UserImageUrlInfo
