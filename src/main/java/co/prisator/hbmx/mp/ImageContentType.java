/*
 * The two image formats this enum can express: GIF and JPEG.
 */
package co.prisator.hbmx.mp;

public enum ImageContentType
{
    GIF,
    JPEG;

}
