/*
 * The three values that PaidSubscription's mPlatform can take.
 */
package co.prisator.hbmx.mp;

public enum PlatformType {
    ITUNES,
    ITUNES_SANDBOX,
    GOOGLE
}
