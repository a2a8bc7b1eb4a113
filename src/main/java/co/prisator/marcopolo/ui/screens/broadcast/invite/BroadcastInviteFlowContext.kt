package co.prisator.marcopolo.ui.screens.broadcast.invite

/**
 * Intents carry the ordinal, so the order of the constants fixes their integers.
 */
enum class BroadcastInviteFlowContext {
    BROADCAST_INFO,
    BROADCAST_ACCOUNT_NURTURING_MESSAGE,
    UNKNOWN
}
