/*
 * Four constants: STOPPED, PLAYING, PAUSED and WAITING.
 */
package co.prisator.hbmx;

@SuppressWarnings("unused") public enum VideoPlaybackState {
    STOPPED,
    PLAYING,
    PAUSED,
    WAITING
}
