package co.prisator.marcopolo.ui.screens.home.conversationsList.highlighted.domain.v2

import co.prisator.marcopolo.analytics.AnalyticSchema

/** enum class for the types of subtitles for highlighted conversations in the Conversations List screen. */
enum class HighlightSubStatusType(val analyticsValue: AnalyticSchema.Properties.HighlightReason) {
    /** The conversation meets the state criteria for "dormant" */
    DORMANT(AnalyticSchema.Properties.HighlightReason.DORMANT),
    /** The conversation meets the state criteria for "birthday" */
    BIRTHDAY(AnalyticSchema.Properties.HighlightReason.BIRTHDAY),
    /** The conversation meets the state criteria for "rejoined" */
    REJOINED(AnalyticSchema.Properties.HighlightReason.REJOINING_USER)
}
