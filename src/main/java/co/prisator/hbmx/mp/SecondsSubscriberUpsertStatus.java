/*
 * Result of upsertSubscribers. It has the same cases as SecondsSubscriberAddStatus.
 */
package co.prisator.hbmx.mp;

public enum SecondsSubscriberUpsertStatus {
    NO_ERROR,
    NETWORK_ERROR,
    UNKNOWN_ERROR,
    UNKNOWN_SERVER_ERROR,
    UNKNOWN_CLIENT_ERROR,
    SUBSCRIBER_LIMIT_EXCEEDED
}
