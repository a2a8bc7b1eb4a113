/*
 * Room projection that the image query fills and exposes through ConversationImageUrlInfo; each
 * ColumnInfo name must match a column that query selects.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationImage.data

import androidx.room.ColumnInfo

import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationImage.domain.ConversationImageUrlInfo

/**
 * Renaming a selected column without updating its ColumnInfo name here breaks the mapping for that
 * field.
 */
data class ConversationImageUrlInfoRoom(
    @ColumnInfo(name = "_id") override val conversationId: Long,
    @ColumnInfo(name = "_group") override val isGroup: Boolean,
    @ColumnInfo(name = "_broadcast") override val isBroadcast: Boolean,
    @ColumnInfo(name = "_iconID") override val iconId: String?,
    @ColumnInfo(name = "_needsApproval") override val needsApproval: Boolean,
) : ConversationImageUrlInfo
