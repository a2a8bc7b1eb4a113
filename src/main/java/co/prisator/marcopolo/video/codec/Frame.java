/*
 * Mutable holder for one audio or video sample, or codec configuration data, passed between Codec
 * implementations and their callers, with track, type and flag constants and a copy that
 * duplicates both fields and bytes.
 */
package co.prisator.marcopolo.video.codec;

import java.nio.ByteBuffer;

public class Frame {
    public static final int VIDEO_TRACK = 1;
    public static final int AUDIO_TRACK = 2;

    public static final int FRAME_FLAG_DISCARD = 1;

    public static final int FRAME_TYPE_DATA = 0;
    public static final int FRAME_TYPE_SYNC = 1;
    public static final int FRAME_TYPE_CODEC = 2;

    public int type;
    public int size;
    public int track;
    public int flags;
    public int generation;

    public long presentationTimeUs;
    public long decodeTimeUs;

    public ByteBuffer buffer;

    /**
     * Copies the source's remaining bytes into this frame's buffer, allocating one of that size
     * only when none exists. The result reads from 0 to the copied length.
     */
    public void copy(Frame source) {
        size = source.size;
        track = source.track;
        type = source.type;
        flags = source.flags;
        generation = source.generation;
        presentationTimeUs = source.presentationTimeUs;
        decodeTimeUs = source.decodeTimeUs;

        int sourceStart = source.buffer.position();
        int sourceEnd = source.buffer.limit();
        if (buffer == null) {
            buffer = ByteBuffer.allocate(source.buffer.remaining());
        }
        buffer.clear();
        buffer.put(source.buffer);
        buffer.flip();
        buffer.position(0);
        buffer.limit(sourceEnd - sourceStart);
        // Source is returned to its original start position so it can be read again after the copy.
        source.buffer.position(sourceStart);
    }
}
