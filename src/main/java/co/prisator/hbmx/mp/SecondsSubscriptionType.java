/*
 * Three subscription kinds: regular, pending or demo.
 */
package co.prisator.hbmx.mp;

public enum SecondsSubscriptionType {
    REGULAR,
    PENDING,
    DEMO
}  /* SecondsSubscriptionType */
