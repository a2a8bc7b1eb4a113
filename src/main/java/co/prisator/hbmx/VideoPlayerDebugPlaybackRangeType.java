/*
 * Three tags a debug playback range can carry: video, audio-only, stall.
 */
package co.prisator.hbmx;

public enum VideoPlayerDebugPlaybackRangeType {
    VIDEO,

    AUDIO_ONLY,

    STALL;
}
