/*
 * Four stream qualities, from audio only up to high quality.
 */
package co.prisator.hbmx;

public enum VideoStreamMode {
    AUDIO_ONLY,
    AUDIO_ONLY_VIDEO_READY,
    DOWNGRADED_VIDEO,
    HIGH_QUALITY,
}
