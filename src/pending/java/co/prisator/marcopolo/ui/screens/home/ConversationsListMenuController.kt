package co.prisator.marcopolo.ui.screens.home

import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.models.Conversation

internal val Conversation.tileType: AnalyticSchema.Properties.TileType
    get() = when {
        isGroup -> AnalyticSchema.Properties.TileType.GROUP
        isBroadcast -> AnalyticSchema.Properties.TileType.BROADCAST
        isTestBotConversation -> AnalyticSchema.Properties.TileType.TESTBOT
        else -> AnalyticSchema.Properties.TileType.ONEONE
    }
