/*
 * Holds bytes in a direct ByteBuffer for RawBufferIntf users; PlatformAudioOutput reads 16-bit
 * samples from it, and the length is the buffer's limit.
 */
package co.prisator.hbmx;

import java.nio.ByteBuffer;

public class PlatformBuffer implements RawBufferIntf {
    private ByteBuffer _byteBuffer;

    public PlatformBuffer(int size) {
        _byteBuffer = ByteBuffer.allocateDirect(size);
    }

    /**
     * A non-direct input is copied from its position to its limit into a new direct buffer of
     * equal capacity, and flip limits the result to the bytes copied.
     */
    public PlatformBuffer(ByteBuffer buffer) {
        if (buffer.isDirect()) {
            _byteBuffer = buffer;
        } else {
            _byteBuffer = ByteBuffer.allocateDirect(buffer.capacity());
            _byteBuffer.put(buffer);
            _byteBuffer.flip();
        }
        _byteBuffer.rewind();
    }

    public PlatformBuffer() {}

    /**
     * Rewinds to position 0 on every call, so callers set their own position afterwards.
     */
    public ByteBuffer getByteBuffer() {
        _byteBuffer.rewind();
        return _byteBuffer;
    }

    /**
     * Copies bytes from 0 up to the limit.
     */
    public byte[] toByteArray() {
        _byteBuffer.rewind();
        byte[] r = new byte[_byteBuffer.limit()];
        _byteBuffer.get(r, 0, _byteBuffer.limit());
        return r;
    }
    
    @Override 
    public int getCapacity() {
        return _byteBuffer.capacity();
    }

    @Override
    public int getLength() {
        return _byteBuffer.limit();
    }

    @Override
    public void setLength(final int length) {
        _byteBuffer.limit(length);
    }

    @Override
    public long getBufferAddress() {
        // No native buffer address is exposed on this platform.
        return 0L;
    }
}
