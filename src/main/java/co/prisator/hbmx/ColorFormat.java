package co.prisator.hbmx;

/**
 * Used to notify how to interpret binary image data.
 */
public enum ColorFormat {
    /**
     * Positional constants. Reordering them changes every ordinal().
     */
    NONE,
    RGB8BIT,
    RGB16BIT,
    RGB24BIT,
    RGBA32BIT,
    BGRA32BIT,
    ARGB32BIT,
    YUV420PLANAR,
    YUV420PLANARJPEG,
    NV12,
    NV21,
}
