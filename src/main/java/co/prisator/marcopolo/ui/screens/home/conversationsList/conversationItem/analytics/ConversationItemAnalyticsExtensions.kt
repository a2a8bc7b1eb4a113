package co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.analytics

import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.home.conversationsList.conversationItem.domain.ConversationItem

/**
 * Maps a conversation item's type to the tile type used in analytics properties. The when has no
 * else branch, so it must cover every ConversationType, and a new type will not compile until it
 * gets a mapping here.
 */
val ConversationItem.tileType: AnalyticSchema.Properties.TileType
    get() {
        return when (type) {
            ConversationType.GROUP -> AnalyticSchema.Properties.TileType.GROUP
            ConversationType.BROADCAST -> AnalyticSchema.Properties.TileType.BROADCAST
            ConversationType.ONE_ON_ONE -> AnalyticSchema.Properties.TileType.ONEONE
            ConversationType.TESTBOT -> AnalyticSchema.Properties.TileType.TESTBOT
        }
    }
