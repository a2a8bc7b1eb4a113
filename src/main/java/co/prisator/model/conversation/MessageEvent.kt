/*
 * Kinds of conversation events, such as membership, title, icon, nudge and moderator changes.
 */
package co.prisator.model.conversation

enum class MessageEvent {
    USER_JOIN, USER_LEAVE, TITLE_CHANGED, ICON_CHANGED, NUDGE, URGENT_MESSAGE, MODERATOR_REMOVE;
}
