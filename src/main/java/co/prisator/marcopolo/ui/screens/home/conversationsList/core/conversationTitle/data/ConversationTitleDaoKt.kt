/*
 * Shared SQL subquery of a conversation's user ids; callers must bind :conversationId.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.core.conversationTitle.data

internal const val USER_IDS_IN_CONVERSATION = "(SELECT _user_id FROM conversationuser WHERE _conversation_id == :conversationId)"
