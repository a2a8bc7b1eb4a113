/*
 * Defines the tracer attribute key for the conversation-list content-card setting.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList

private const val TRACER_ATTRIBUTE_ENABLE_CONTENT_CARDS: String = "conversation_list_enable_content_cards"
