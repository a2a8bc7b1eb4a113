package co.prisator.hbmx;

/**
 * This enum type matches the C++ enum type called HardwareVideoDecodeStatus.
 *
 * It allows the client to track whether hardware h264 decoding is available and working.
 */
@SuppressWarnings("ALL")
public enum HardwareVideoDecodeStatus {

    /**
     * Initial state, indicating that hardware decode testing has not been performed yet.
     */
    NOT_SET,

    /**
     * Could not find hardware decoder for h264 codec.
     */
    H264_NOT_FOUND,

    /**
     * While attempting to decode a frame, the hardware decoder failed.
     */
    H264_FAILURE,

    /**
     * Hardware decoder is available and working.
     */
    H264,
}
