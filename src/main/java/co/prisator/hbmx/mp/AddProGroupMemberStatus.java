/*
 * Result codes for adding a pro group member; NO_ERROR is the success value.
 */
package co.prisator.hbmx.mp;

public enum AddProGroupMemberStatus {
    NO_ERROR,
    MEMBER_LIMIT_EXCEEDED,
    MEMBER_CANNOT_RECEIVE_SUBSCRIPTION,
    INVALID_SUBSCRIPTION_REQUEST,
    NETWORK_ERROR,
    UNKNOWN_ERROR,
    UNKNOWN_SERVER_ERROR,
    UNKNOWN_CLIENT_ERROR,
}
