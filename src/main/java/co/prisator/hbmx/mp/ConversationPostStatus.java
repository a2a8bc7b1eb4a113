/*
 * Outcomes carried by ConversationPostResponse, where NO_ERROR is the non-failure case.
 */
package co.prisator.hbmx.mp;

public enum ConversationPostStatus
{
    NO_ERROR,
    NETWORK_ERROR,
    UNKNOWN_ERROR,
    UNKNOWN_SERVER_ERROR,
    UNKNOWN_CLIENT_ERROR,
    GROUP_MEMBER_LIMIT_EXCEEDED,
    GROUP_MEMBER_CHANGE_RESTRICTED,
}
