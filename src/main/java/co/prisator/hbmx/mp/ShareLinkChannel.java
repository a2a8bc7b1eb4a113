/*
 * Two share link channels: TELL_A_FRIEND and SECONDS.
 */
package co.prisator.hbmx.mp;

public enum ShareLinkChannel {
    TELL_A_FRIEND,
    SECONDS
}
