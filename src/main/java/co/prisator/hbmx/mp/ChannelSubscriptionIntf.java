/*
 * Contract for a stored subscription: its id, an attribute snapshot, a commit with a
 * ChannelSubscriptionFields set, and deletion. It also has setters that link the subscription to
 * its channel object and its coupon object.
 */
package co.prisator.hbmx.mp;

import java.util.HashSet;

public interface ChannelSubscriptionIntf {

    public String getObjectID();

    public ChannelSubscriptionAttributes getAttributes();

    public void commit(
            ChannelSubscriptionAttributes pAttrs,
            HashSet<ChannelSubscriptionFields> pFields);

    public void deleteObject();

    public void setChannelIntf(ChannelIntf pChannelIntf);

    public void setChannelSubscriptionCouponIntf(
            ChannelSubscriptionCouponIntf pChannelSubscriptionCoupon);
}
