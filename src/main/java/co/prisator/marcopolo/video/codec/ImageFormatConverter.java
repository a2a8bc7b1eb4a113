package co.prisator.marcopolo.video.codec;

import android.media.MediaCodecInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Converts YUV 4:2:0 frames, in place, between the layouts that cameras give and encoders take:
 * planar (Y, then all U, then all V), semi-planar NV12 (Y, then U and V interleaved) and NV21
 * (Y, then V and U interleaved). Formats are MediaCodec color format ids, with
 * Codec.COLOR_FormatYUV420SemiPlanarNV21 for NV21. The luma plane never moves; a frame whose
 * source and destination layout agree is left as it is.
 */
public class ImageFormatConverter {
    /**
     * The encoder color formats that frames can be converted to.
     */
    public static final Set<Integer> SUPPORTED_COLOR_FORMATS = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar,
            Codec.COLOR_FormatYUV420SemiPlanarNV21)));

    private enum Layout { PLANAR, NV12, NV21 }

    private int _sourceFormat = Codec.COLOR_FormatYUV420SemiPlanarNV21;
    private int _destFormat = Codec.COLOR_FormatYUV420SemiPlanarNV21;
    private byte[] _chroma = new byte[0];

    public void setSourceFormat(int colorFormat) {
        _sourceFormat = colorFormat;
    }

    public void setDestFormat(int colorFormat) {
        _destFormat = colorFormat;
    }

    /**
     * Rewrites the chroma of a width x height frame from the source layout to the destination
     * layout. A frame with an unsupported format on either side is left unchanged.
     */
    public void convert(byte[] data, int width, int height) {
        Layout from = layoutOf(_sourceFormat);
        Layout to = layoutOf(_destFormat);
        if (from == null || to == null || from == to) {
            return;
        }
        int lumaSize = width * height;
        int quarter = lumaSize / 4;
        if (data.length < lumaSize + 2 * quarter) {
            return;
        }
        if (_chroma.length < 2 * quarter) {
            _chroma = new byte[2 * quarter];
        }
        // Gather U into the first half and V into the second half of the scratch buffer.
        for (int i = 0; i < quarter; i++) {
            switch (from) {
                case PLANAR:
                    _chroma[i] = data[lumaSize + i];
                    _chroma[quarter + i] = data[lumaSize + quarter + i];
                    break;
                case NV12:
                    _chroma[i] = data[lumaSize + 2 * i];
                    _chroma[quarter + i] = data[lumaSize + 2 * i + 1];
                    break;
                case NV21:
                    _chroma[quarter + i] = data[lumaSize + 2 * i];
                    _chroma[i] = data[lumaSize + 2 * i + 1];
                    break;
            }
        }
        for (int i = 0; i < quarter; i++) {
            switch (to) {
                case PLANAR:
                    data[lumaSize + i] = _chroma[i];
                    data[lumaSize + quarter + i] = _chroma[quarter + i];
                    break;
                case NV12:
                    data[lumaSize + 2 * i] = _chroma[i];
                    data[lumaSize + 2 * i + 1] = _chroma[quarter + i];
                    break;
                case NV21:
                    data[lumaSize + 2 * i] = _chroma[quarter + i];
                    data[lumaSize + 2 * i + 1] = _chroma[i];
                    break;
            }
        }
    }

    private static Layout layoutOf(int colorFormat) {
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
                return Layout.PLANAR;
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar:
                return Layout.NV12;
            case Codec.COLOR_FormatYUV420SemiPlanarNV21:
                return Layout.NV21;
            default:
                return null;
        }
    }
}
