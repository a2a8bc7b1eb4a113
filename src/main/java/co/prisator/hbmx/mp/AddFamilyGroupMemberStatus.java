package co.prisator.hbmx.mp;

/**
 * Three UNKNOWN variants separate unclassified failures as general, server or client.
 */
public enum AddFamilyGroupMemberStatus
{
    NO_ERROR,
    MEMBER_LIMIT_EXCEEDED,
    MEMBER_CANNOT_RECEIVE_SUBSCRIPTION,
    INVALID_SUBSCRIPTION_REQUEST,
    NETWORK_ERROR,
    UNKNOWN_ERROR,
    UNKNOWN_SERVER_ERROR,
    UNKNOWN_CLIENT_ERROR
}
