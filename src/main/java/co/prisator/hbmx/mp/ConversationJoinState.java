package co.prisator.hbmx.mp;

/**
 * An enum representing the current join-state of a group chat
 * from the perspective of the current user.
 */
public enum ConversationJoinState
{
    /**
     * The client doesn't know yet
     */
    UNKNOWN,

    /**
     * Client has been invited to a broadcast
     */
    BROADCAST_INVITED,

    /**
     * Client has joined a broadcast
     */
    BROADCAST_JOINED,

    /**
     * Client has been invited into a broadcast indirectly (by a direct friend)
     */
    BROADCAST_INVITED_INDIRECT,
}
