/*
 * Single lookup that returns a ChannelSubscriptionCouponIntf for a given ChannelSubscriptionIntf.
 */
package co.prisator.hbmx.mp;

public interface ChannelSubscriptionCouponTableIntf {

    ChannelSubscriptionCouponIntf queryOrCreateByChannelSubscription(
            ChannelSubscriptionIntf channelSubscription);
}
