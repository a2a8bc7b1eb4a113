/*
 * Three constants: H264, HEVC and OTHER.
 */
package co.prisator.hbmx;

/**
 * Video codec
 */
@SuppressWarnings("unused") public enum VideoCodec {
    H264,
    HEVC,
    OTHER
}
