/*
 * Chooses which of the seven SecondsSubscriptionAttributes fields a subscription commit writes.
 */
package co.prisator.hbmx.mp;

@SuppressWarnings("WeakerAccess")
public enum SecondsSubscriptionFields {
    LAST_VIEWED_UTC,
    LATEST_SECOND_UTC,
    UNVIEWED_COUNT,
    MUTE_SECONDS_ADDED,
    DELETED,
    HIDDEN,
    SUBSCRIPTION_TYPE
}
