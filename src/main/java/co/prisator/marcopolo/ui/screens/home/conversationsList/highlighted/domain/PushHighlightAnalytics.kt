package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain

import co.prisator.datalayer.conversation.data.ConversationRoom
import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * The analytic highlight reason with the same constant name as this push highlight.
 */
val ConversationRoom.PushHighlight.analyticsValue: AnalyticSchema.Properties.HighlightReason
    get() = AnalyticSchema.Properties.HighlightReason.valueOf(name)
