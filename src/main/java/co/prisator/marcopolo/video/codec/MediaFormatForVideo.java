/*
 * Builds encoder MediaFormats either from a quality profile's video settings or by copying the
 * encoding keys of another format. It also turns a format, a rotation and a profile into the
 * native VideoSettings. When the format lacks a bit rate or frame rate, toSettings falls back to
 * the profile's values, and the codec always comes from the profile's mime type rather than the
 * format's. Helper mappings turn MediaCodec color formats, degrees and mime types into the native
 * enums, with a default for anything not recognised.
 */
package co.prisator.marcopolo.video.codec;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import co.prisator.hbmx.ColorFormat;
import co.prisator.hbmx.Rotation;
import co.prisator.hbmx.VideoCodec;
import co.prisator.hbmx.VideoSettings;
import co.prisator.marcopolo.video.VideoQualityProfile;

/**
 * Video MediaFormats for the encoders, made from a quality profile or from another format, and
 * the native core's VideoSettings made from such a format. A color format of 0 leaves the format's
 * color format unset, for the codec lookup to choose.
 */
public final class MediaFormatForVideo {
    private MediaFormatForVideo() {
    }

    public static MediaFormat build(VideoQualityProfile profile, int colorFormat) {
        MediaFormat format = MediaFormat.createVideoFormat(profile.getVideoMimeType(),
                profile.getVideoWidth(), profile.getVideoHeight());
        format.setInteger(MediaFormat.KEY_BIT_RATE, profile.getVideoBitRate());
        format.setInteger(MediaFormat.KEY_FRAME_RATE, profile.getVideoFrameRate());
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, profile.getVideoKeyFrameInterval());
        if (colorFormat != 0) {
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        }
        return format;
    }

    /**
     * A fresh format with the mime type, size, bit rate, frame rate and key frame interval of the
     * one given, and this color format.
     */
    public static MediaFormat build(MediaFormat desiredFormat, int colorFormat) {
        // Mime type, width and height are read unconditionally from desiredFormat; any keys beyond
        // the three copied below, such as profile or level, are left out.
        MediaFormat format = MediaFormat.createVideoFormat(desiredFormat.getString(MediaFormat.KEY_MIME),
                desiredFormat.getInteger(MediaFormat.KEY_WIDTH), desiredFormat.getInteger(MediaFormat.KEY_HEIGHT));
        // A key absent from the source stays absent here rather than getting a default.
        copyInteger(desiredFormat, format, MediaFormat.KEY_BIT_RATE);
        copyInteger(desiredFormat, format, MediaFormat.KEY_FRAME_RATE);
        copyInteger(desiredFormat, format, MediaFormat.KEY_I_FRAME_INTERVAL);
        if (colorFormat != 0) {
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
        }
        return format;
    }

    /**
     * rotation is in degrees (0, 90, 180 or 270).
     */
    public static VideoSettings toSettings(MediaFormat format, int rotation, VideoQualityProfile profile) {
        // A format without a color format reaches colorFormatOf as 0 and so maps to NONE.
        int colorFormat = format.containsKey(MediaFormat.KEY_COLOR_FORMAT)
                ? format.getInteger(MediaFormat.KEY_COLOR_FORMAT) : 0;
        return new VideoSettings(
                format.getInteger(MediaFormat.KEY_WIDTH),
                format.getInteger(MediaFormat.KEY_HEIGHT),
                format.containsKey(MediaFormat.KEY_BIT_RATE)
                        ? format.getInteger(MediaFormat.KEY_BIT_RATE) : profile.getVideoBitRate(),
                format.containsKey(MediaFormat.KEY_FRAME_RATE)
                        ? format.getInteger(MediaFormat.KEY_FRAME_RATE) : profile.getVideoFrameRate(),
                colorFormatOf(colorFormat),
                rotationOf(rotation),
                codecOf(profile.getVideoMimeType()));
    }

    /**
     * Packed and unpacked variants of a layout map to the same value, and both semi-planar ids map
     * to NV12; any other id, including 0, gives NONE.
     */
    static ColorFormat colorFormatOf(int mediaCodecColorFormat) {
        switch (mediaCodecColorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                return ColorFormat.YUV420PLANAR;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                return ColorFormat.NV12;
            case Codec.COLOR_FormatYUV420SemiPlanarNV21:
                return ColorFormat.NV21;
            case MediaCodecInfo.CodecCapabilities.COLOR_Format32bitABGR8888:
                return ColorFormat.RGBA32BIT;
            default:
                return ColorFormat.NONE;
        }
    }

    private static Rotation rotationOf(int degrees) {
        // Normalises into 0..359 first, so -90 gives ((-90 % 360) + 360) % 360 = 270 and 450 gives
        // 90; any other angle, such as 45, gives ROTATE0.
        switch (((degrees % 360) + 360) % 360) {
            case 90:
                return Rotation.ROTATE90;
            case 180:
                return Rotation.ROTATE180;
            case 270:
                return Rotation.ROTATE270;
            default:
                return Rotation.ROTATE0;
        }
    }

    private static VideoCodec codecOf(String mimeType) {
        // Only AVC and HEVC have their own values; any other mime type, or null, gives OTHER.
        if (MediaFormat.MIMETYPE_VIDEO_AVC.equals(mimeType)) {
            return VideoCodec.H264;
        }
        if (MediaFormat.MIMETYPE_VIDEO_HEVC.equals(mimeType)) {
            return VideoCodec.HEVC;
        }
        return VideoCodec.OTHER;
    }

    private static void copyInteger(MediaFormat from, MediaFormat to, String key) {
        if (from.containsKey(key)) {
            to.setInteger(key, from.getInteger(key));
        }
    }
}
