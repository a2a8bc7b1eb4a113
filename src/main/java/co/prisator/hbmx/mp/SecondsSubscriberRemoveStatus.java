/*
 * Result of removeSubscriber. Unlike add, it has no limit case.
 */
package co.prisator.hbmx.mp;

public enum SecondsSubscriberRemoveStatus {
    NO_ERROR,
    NETWORK_ERROR,
    UNKNOWN_ERROR,
    UNKNOWN_SERVER_ERROR,
    UNKNOWN_CLIENT_ERROR
}
