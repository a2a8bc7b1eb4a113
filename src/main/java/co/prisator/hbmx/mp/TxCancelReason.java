package co.prisator.hbmx.mp;

/**
 * The reasons why there might be a request to cancel a transmission
 */
public enum TxCancelReason {
    /**
     * Declaration order fixes the ordinal() and compareTo results of these constants.
     */
    NONE,
    RECORD_FAILED,
    USER_DELETE,
    CONVERSATION_LEAVE,
    BACKGROUND,
    SHUTDOWN,
}
