/*
 * Five constants: UNKNOWN, three H264 variants and H265.
 */
package co.prisator.hbmx;

/**
 * Video encoder type
 */
@SuppressWarnings("unused") public enum VideoEncoderProfile {
    UNKNOWN,
    H264_BASELINE,
    H264_HIGH_DROP_BFRAMES,
    H264_HIGH,
    H265
}
