/*
 * One constant per coupon attribute field, passed as a HashSet to
 * ChannelSubscriptionCouponIntf.commit.
 */
package co.prisator.hbmx.mp;

public enum ChannelSubscriptionCouponFields {
    START,
    END,
    DURATION,
    DURATION_IN_MONTHS,
    PERCENT_OFF,
    CODE,
    NAME,
    IS_VALID,
    CURRENCY;
}
