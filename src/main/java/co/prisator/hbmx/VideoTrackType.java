package co.prisator.hbmx;

/**
 * Kind of track in a media container.
 */
public enum VideoTrackType {
    VIDEO,
    AUDIO
}
