/*
 * Minimal conversation fields that ConversationTitleBuilder reads to choose and build a title.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationTitle.domain

interface ConversationTitleInfo {
    val isGroup: Boolean
    val isBroadcast: Boolean
    val groupOrBroadcastTitle: String?
    val conversationId: Long
}
