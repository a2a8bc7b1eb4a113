/*
 * Room entity mapping conversation columns onto ConversationTitleInfo, with flags that default to
 * false and a title that may be null.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationTitle.data

import androidx.room.ColumnInfo
import androidx.room.Entity

import co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationTitle.domain.ConversationTitleInfo

@Entity
internal data class ConversationTitleInfoRoom(
    @ColumnInfo(name = "_id") override val conversationId: Long,

    @ColumnInfo(name = "_broadcast", defaultValue = "0") override val isBroadcast: Boolean = false,
    @ColumnInfo(name = "_group", defaultValue = "0") override val isGroup: Boolean = false,
    @ColumnInfo(name = "_title") override val groupOrBroadcastTitle: String? = null,
) : ConversationTitleInfo
