/*
 * Holds one favorited conversation row from the conversation table, with each property mapped by
 * @ColumnInfo to its underscore-prefixed column. Because it implements the title, badge, image
 * URL, type and avatar conversation info interfaces, it can be passed wherever those interfaces
 * are expected. Instances come from FavoritesDao.getFavorites. That query selects every column
 * here except _broadcastSpecialType, so broadcastSpecialType is always null in its results.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.data

import androidx.room.ColumnInfo
import co.prisator.datalayer.conversation.data.BroadcastSpecialType
import co.prisator.datalayer.conversation.domain.ConversationAvatarInfo
import co.prisator.datalayer.conversation.domain.ConversationBadgeInfo
import co.prisator.datalayer.conversation.domain.ConversationImageUrlInfo
import co.prisator.datalayer.conversation.domain.ConversationTitleInfo
import co.prisator.datalayer.conversation.domain.ConversationTypeInfo
import co.prisator.hbmx.mp.ConversationJoinState
import co.prisator.hbmx.mp.ConversationUserRole

/**
 * conversationXid is read from _serverConversationID and overrides nothing, while conversationId
 * holds the _id row key. The defaultValue "0" entries are schema defaults for those integer-backed
 * columns, separate from the Kotlin defaults.
 */
data class FavoriteConversationRoom(
    @ColumnInfo(name = "_serverConversationID")
    val conversationXid: String,

    @ColumnInfo(name = "_iconID")
    override val iconId: String?,

    @ColumnInfo(name = "_needsApproval")
    override val needsApproval: Boolean,

    @ColumnInfo(name = "_broadcast")
    override val isBroadcast: Boolean = false,

    @ColumnInfo(name = "_id")
    override val conversationId: Long,

    @ColumnInfo(defaultValue = "0", name = "_group")
    override val isGroup: Boolean = false,

    @ColumnInfo(name = "_title")
    override val groupOrBroadcastTitle: String? = null,

    @ColumnInfo(defaultValue = "0", name = "_unreadMessageCount")
    override val unreadMessageCount: Int = 0,

    @ColumnInfo(defaultValue = "0", name = "_needsAttention")
    override val needsAttention: Boolean = false,

    @ColumnInfo(name = "_joinState")
    override val joinState: ConversationJoinState? = null,

    @ColumnInfo(name = "_currentUserRole")
    override val currentUserRole: ConversationUserRole?,

    @ColumnInfo(name = "_unreadPrivateMessageCount")
    override val unreadPrivateMessageCount: Int,

    @ColumnInfo(name = "_broadcastSpecialType")
    override val broadcastSpecialType: BroadcastSpecialType? = null,
) : ConversationTitleInfo,
    ConversationBadgeInfo,
    ConversationImageUrlInfo,
    ConversationTypeInfo,
    ConversationAvatarInfo
