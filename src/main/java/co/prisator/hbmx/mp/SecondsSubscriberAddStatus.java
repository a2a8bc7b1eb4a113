/*
 * Result of addSubscriber, with a case for exceeding the subscriber limit.
 */
package co.prisator.hbmx.mp;

public enum SecondsSubscriberAddStatus {
    NO_ERROR,
    NETWORK_ERROR,
    UNKNOWN_ERROR,
    UNKNOWN_SERVER_ERROR,
    UNKNOWN_CLIENT_ERROR,
    SUBSCRIBER_LIMIT_EXCEEDED
}
