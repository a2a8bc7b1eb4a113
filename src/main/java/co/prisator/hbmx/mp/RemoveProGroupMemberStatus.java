/*
 * Result codes for removing a pro group member; NO_ERROR signals success.
 */
package co.prisator.hbmx.mp;

public enum RemoveProGroupMemberStatus {
    NO_ERROR,
    UNABLE_TO_REMOVE_MEMBER,
    NETWORK_ERROR,
    UNKNOWN_ERROR,
    UNKNOWN_SERVER_ERROR,
    UNKNOWN_CLIENT_ERROR,
}
