/*
 * Coupon duration kinds held in ChannelSubscriptionCouponAttributes.mDuration, alongside
 * mDurationInMonths.
 */
package co.prisator.hbmx.mp;

public enum ChannelSubscriptionCouponDurationType {
    NONE,
    REPEATING;
}
