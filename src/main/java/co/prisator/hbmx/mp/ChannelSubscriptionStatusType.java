/*
 * States a channel subscription may hold, stored in ChannelSubscriptionAttributes.mStatus.
 */
package co.prisator.hbmx.mp;

public enum ChannelSubscriptionStatusType {
    NONE,
    ACTIVE,
    PAST_DUE,
    CANCEL_PENDING,
    CANCELED,
    REMOVED;
}
