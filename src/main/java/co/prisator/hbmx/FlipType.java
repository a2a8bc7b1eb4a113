package co.prisator.hbmx;

/**
 * Used to describe different image flip properties
 */
public enum FlipType {
    /** Do not flip the image. */
    NONE,
    /** Flip the image horizontally. */
    HORIZONTAL,
    /** Flip the image vertically. */
    VERTICAL
}
