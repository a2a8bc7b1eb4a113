package com.prisator.home_screen.whattowatch

import co.prisator.datalayer.conversation.data.ConversationType
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * There is no else branch, so adding a ConversationType value breaks the build until it is mapped
 * here.
 */
fun toTileType(conversationType: ConversationType): AnalyticSchema.Properties.TileType = when (conversationType) {
    ConversationType.GROUP -> AnalyticSchema.Properties.TileType.GROUP
    ConversationType.BROADCAST -> AnalyticSchema.Properties.TileType.BROADCAST
    ConversationType.TESTBOT -> AnalyticSchema.Properties.TileType.TESTBOT
    ConversationType.ONE_ON_ONE -> AnalyticSchema.Properties.TileType.ONEONE
}
