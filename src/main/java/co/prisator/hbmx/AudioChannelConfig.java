package co.prisator.hbmx;

/**
 * Channel layout of an audio stream.
 */
public enum AudioChannelConfig {
    MONO,
    STEREO
}
