/*
 * Five constants: DATA, SYNC and CODEC, plus two for no data or no buffers available.
 */
package co.prisator.hbmx;

/**
 * Video frame
 */
@SuppressWarnings("unused") public enum VideoFrameType {
    DATA,
    SYNC,
    CODEC,
    NO_DATA_AVAILABLE,
    NO_BUFFERS_AVAILABLE
}
