/*
 * Contract for a stored coupon: its object id, an attribute snapshot, a commit of attributes with
 * a field set, and deletion.
 */
package co.prisator.hbmx.mp;

import java.util.HashSet;

public interface ChannelSubscriptionCouponIntf {
    String getObjectID();

    ChannelSubscriptionCouponAttributes getAttributes();

    void commit(
            ChannelSubscriptionCouponAttributes pAttrs,
            HashSet<ChannelSubscriptionCouponFields> pFields);

    void deleteObject();
}
