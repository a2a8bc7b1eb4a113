/*
 * Kind of subscriber held in SecondsSubscriberAttributes: regular or pending.
 */
package co.prisator.hbmx.mp;

@SuppressWarnings("WeakerAccess")
public enum SecondsSubscriberType {
    REGULAR,
    PENDING
}
