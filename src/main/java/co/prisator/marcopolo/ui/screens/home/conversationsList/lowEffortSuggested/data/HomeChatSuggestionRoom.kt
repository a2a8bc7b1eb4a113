/*
 * Models a suggested-chat row for Room: each field maps to an underscore-prefixed column, and the
 * embedded title and image objects flatten into that row.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.lowEffortSuggested.data

import androidx.room.ColumnInfo
import androidx.room.Embedded
import co.prisator.datalayer.user.UserImageUrlInfo
import co.prisator.datalayer.user.UserImageUrlInfoRoom
import co.prisator.datalayer.user.UserTitleInfo
import co.prisator.datalayer.user.UserTitleInfoRoom
import java.time.Instant

/**
 * Forwards UserTitleInfo and UserImageUrlInfo calls to the embedded objects, so the row satisfies
 * both interfaces.
 */
data class HomeChatSuggestionRoom(
    @ColumnInfo(name = "_serverUserID")
    val xid: String? = null,
    @Embedded
    val titleInfo: UserTitleInfoRoom,
    @Embedded
    val userImageUrlInfo: UserImageUrlInfoRoom,
    @ColumnInfo(name = "_isActiveDateHidden")
    val isActiveDateHidden: Boolean = false,
    @ColumnInfo(name = "_lastSeenAt")
    val lastSeenAt: Instant,
) :
    UserTitleInfo by titleInfo,
    UserImageUrlInfo by userImageUrlInfo
