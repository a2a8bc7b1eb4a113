/*
 * State of the app or message when a push arrived: background, foreground or tapped.
 */
package co.prisator.hbmx.mp;

public enum PushReceivedState {
    BACKGROUND,
    FOREGROUND,
    TAPPED
}
