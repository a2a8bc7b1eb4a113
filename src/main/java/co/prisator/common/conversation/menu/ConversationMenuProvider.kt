/*
 * Hands out a ConversationMenuController; since the type is nullable, callers must handle its
 * absence.
 */
package co.prisator.common.conversation.menu

interface ConversationMenuProvider {
    fun provideMenuController(): ConversationMenuController?
}
