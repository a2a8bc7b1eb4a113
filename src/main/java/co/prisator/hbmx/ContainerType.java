package co.prisator.hbmx;

/**
 * Used to describe the rendering type of a HistoryInfo based on the contained assets.
 */
public enum ContainerType {
    /**
     * Positional constants. Reordering them changes every ordinal().
     */
    MP4,
    THREE_TRACK
}
