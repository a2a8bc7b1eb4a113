package co.prisator.aiActivityCenter.domain

import co.prisator.marcopolo.analytics.AnalyticSchema

/**
 * Navigation that leaves the activity centre: opening a message in the conversation, or sharing
 * text through the system chooser.
 */
sealed interface NavigationAction {
    data class OpenMessage(
        val messageXid: String,
        val source: AnalyticSchema.Properties.ConversationOpenSource,
    ) : NavigationAction

    data class ShareActionItems(val shareText: String) : NavigationAction
}
