package co.prisator.marcopolo.video.recorder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import co.prisator.marcopolo.video.codec.Frame;

import java.nio.ByteBuffer;

/**
 * ADTS framing for the AAC frames the audio encoder hands out: tells whether a frame already
 * starts with an ADTS header, and builds the 7-byte header (no CRC) for one that does not.
 */
final class AacParser {
    private static final int ADTS_HEADER_SIZE = 7;
    private static final int[] SAMPLE_RATES = {
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350
    };
    /**
     * Index of 44100 Hz, used when the format's rate is not one ADTS can name.
     */
    private static final int DEFAULT_SAMPLE_RATE_INDEX = 4;

    private AacParser() {
    }

    /**
     * Reads without moving the buffer's position.
     */
    static boolean hasAdtsHeader(final Frame frame) {
        final ByteBuffer buffer = frame.buffer;
        final int position = buffer.position();
        return buffer.remaining() >= ADTS_HEADER_SIZE
                && (buffer.get(position) & 0xFF) == 0xFF
                && (buffer.get(position + 1) & 0xF0) == 0xF0;
    }

    /**
     * The header for the frame's remaining bytes, described by the encoder's output format.
     */
    static byte[] adtsHeaderForFrame(final Frame frame, final MediaFormat audioFormat) {
        final int profile = audioFormat.containsKey(MediaFormat.KEY_AAC_PROFILE)
                ? audioFormat.getInteger(MediaFormat.KEY_AAC_PROFILE)
                : MediaCodecInfo.CodecProfileLevel.AACObjectLC;
        final int sampleRateIndex = sampleRateIndex(audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        final int channels = audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        final int frameLength = frame.buffer.remaining() + ADTS_HEADER_SIZE;

        final byte[] header = new byte[ADTS_HEADER_SIZE];
        header[0] = (byte) 0xFF;
        header[1] = (byte) 0xF9;
        header[2] = (byte) (((profile - 1) << 6) | (sampleRateIndex << 2) | (channels >> 2));
        header[3] = (byte) (((channels & 3) << 6) | (frameLength >> 11));
        header[4] = (byte) ((frameLength & 0x7FF) >> 3);
        header[5] = (byte) (((frameLength & 7) << 5) | 0x1F);
        header[6] = (byte) 0xFC;
        return header;
    }

    private static int sampleRateIndex(final int sampleRate) {
        for (int i = 0; i < SAMPLE_RATES.length; i++) {
            if (SAMPLE_RATES[i] == sampleRate) {
                return i;
            }
        }
        return DEFAULT_SAMPLE_RATE_INDEX;
    }
}
