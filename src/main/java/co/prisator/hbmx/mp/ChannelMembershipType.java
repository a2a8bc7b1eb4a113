/*
 * Membership kinds a channel may carry, stored in ChannelAttributes.mMembershipType.
 */
package co.prisator.hbmx.mp;

public enum ChannelMembershipType {
    NONE,
    LEADER_PAID,
    MEMBER_PAID,
    ONE_TIME;
}
