/*
 * Mime type strings for the AAC, H.264 and HEVC codecs.
 */
package co.prisator.marcopolo.video.codec;

public class CodecMimeTypes {
    public static final String AAC = "audio/mp4a-latm";
    public static final String H264 = "video/avc";
    public static final String HEVC = "video/hevc";
}
