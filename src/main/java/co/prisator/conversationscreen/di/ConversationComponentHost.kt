/*
 * Implemented by the application context, which conversationComponent casts to this type.
 */
package co.prisator.conversationscreen.di

interface ConversationComponentHost {
    val conversationComponent: ConversationScreenComponent
}
