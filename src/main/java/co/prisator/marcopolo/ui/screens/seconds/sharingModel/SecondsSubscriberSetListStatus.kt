/*
 * Result codes for a subscriber list operation: no error, or one of five failure kinds.
 */
package co.prisator.marcopolo.ui.screens.seconds.sharingModel

enum class SecondsSubscriberSetListStatus {
    NO_ERROR,
    NETWORK_ERROR,
    UNKNOWN_ERROR,
    UNKNOWN_SERVER_ERROR,
    UNKNOWN_CLIENT_ERROR,
    SUBSCRIBER_LIMIT_EXCEEDED,
}
