package co.prisator.marcopolo.services

/**
 * Whether we can show the notification now, or we need to wait for sync.
 */
enum class PushProcessResult {
    /**
     * message notification has been handled
     */
    DONE,

    /**
     * need to sync with server, and then handle the message notification
     */
    SYNC_NEEDED
}
