/*
 * Tells a subscription purchase apart from a one-time purchase.
 */
package co.prisator.hbmx.mp;

public enum PurchaseType {
    SUBSCRIPTION,
    ONETIME
}
