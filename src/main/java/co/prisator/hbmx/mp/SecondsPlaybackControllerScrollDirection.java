/*
 * Direction given to onPlayingSecondChanged: none, previous or next.
 */
package co.prisator.hbmx.mp;

public enum SecondsPlaybackControllerScrollDirection {
    SCROLL_DIRECTION_NONE,
    SCROLL_DIRECTION_PREVIOUS,
    SCROLL_DIRECTION_NEXT
}
