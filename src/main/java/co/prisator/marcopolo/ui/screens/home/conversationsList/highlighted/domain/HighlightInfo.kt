package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain

import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Represents info that describes highlight itself
 */
data class HighlightInfo(
    val conversationXid: String,
    val highlightId: Int,
    val analyticReason: AnalyticSchema.Properties.HighlightReason
)
