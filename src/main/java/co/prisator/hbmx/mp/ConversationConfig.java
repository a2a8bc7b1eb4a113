package co.prisator.hbmx.mp;

/**
 * Reordering these constants changes their ordinal values and compareTo order.
 */
public enum ConversationConfig {
    /**
     * Conversation is in a resting state.
     *
     * */
    IDLE,

    /**
     * Conversation is playing back messages.
     *
     * */
    PLAYING,

    /**
     * Conversation is recording a message.
     *
     * */
    RECORDING,
}
