/*
 * Fixed ids for cells that have no model to take one from.
 */
package co.prisator.marcopolo.ui.screens.home.suggestedChatInvites

enum class HomeSuggestedChatsInvitesCellIds(val id: Long) {
    SUGGESTED_HEADER(1)
}
