package co.prisator.hbmx;

/**
 * Clockwise rotation of an image, in quarter turns.
 */
public enum Rotation {
    ROTATE0,
    ROTATE90,
    ROTATE180,
    ROTATE270
}
