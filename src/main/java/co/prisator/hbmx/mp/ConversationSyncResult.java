/*
 * Result of processConversationSyncPayload, with two values: UNKNOWN or SUCCESS.
 */
package co.prisator.hbmx.mp;

public enum ConversationSyncResult
{
    UNKNOWN,
    SUCCESS,
}
