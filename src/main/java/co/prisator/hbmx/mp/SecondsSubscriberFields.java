/*
 * Marks which subscriber attribute fields a commit should write.
 */
package co.prisator.hbmx.mp;

@SuppressWarnings("WeakerAccess")
public enum SecondsSubscriberFields {
    ADDED_UTC,
    VIEWED_AT_UTC,
    SUBSCRIBER_TYPE
}
