/*
 * Removal outcomes; a subset of the ConversationPostStatus names with no member-limit value.
 */
package co.prisator.hbmx.mp;

public enum ConversationRemoveUserStatus
{
    NO_ERROR,
    NETWORK_ERROR,
    UNKNOWN_ERROR,
    GROUP_MEMBER_CHANGE_RESTRICTED,
}
