package co.prisator.datalayer.conversation

enum class MessageEvent {
    USER_JOIN,
    USER_LEAVE,
    TITLE_CHANGED,
    ICON_CHANGED,
    NUDGE,
    URGENT_MESSAGE,
    MODERATOR_REMOVE,
}
