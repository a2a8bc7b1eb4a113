/*
 * Lifecycle states a channel may report, stored in ChannelAttributes.mStatus.
 */
package co.prisator.hbmx.mp;

public enum ChannelStatusType {
    NONE,
    ACTIVE,
    DRAFT,
    REJECTED,
    PAYOUTS_DISABLED,
    ENROLLMENT,
    CLOSED;
}
