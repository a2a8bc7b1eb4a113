/*
 * Adapts the native H.264 encoder to the Codec interface using one reusable direct input buffer
 * and one encoded output array. Two flags form a small state machine: getNextInputBuffer, then
 * queueSample, then getNextOutputBuffer, then releaseOutputBuffer. Each call checks the flags and
 * refuses, by returning null or throwing, when called out of turn. setFormat must come first,
 * because configureCodecOption and getCodecData both read _format. The public stateful methods are
 * synchronized on the instance.
 */
package co.prisator.marcopolo.video.codec;

import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaFormat;

import co.prisator.hbmx.H264EncoderIntf;
import co.prisator.hbmx.Hbmx;

import java.nio.ByteBuffer;

public class SoftwareVideoEncoder implements Codec {
    private H264EncoderIntf _encoder;
    private boolean _endOfStream;

    private MediaFormat _format;
    private ByteBuffer _frameBuffer;
    /**
     * Input is pending between handing out _frameBuffer and queueSample; output is pending from a
     * non-empty encode until releaseOutputBuffer, so at most one frame is in flight.
     */
    private boolean _frameInputPending;
    private boolean _frameOutputPending;
    private long _framePts;
    private byte[] _encodedFrame;

    public CodecOption getOption() {
        CodecOption codecOption = new CodecOption(getName(), getColorFormat(), true);
        codecOption.setData(getCodecData());
        return codecOption;
    }

    @Override
    public void setFormat(final MediaFormat format) {
        _format = format;
        _format.setInteger(MediaFormat.KEY_COLOR_FORMAT, getColorFormat());
    }

    @Override
    synchronized public void configureCodecOption(final CodecOption codecOption) throws IllegalStateException {
        // _format must already be set by setFormat, otherwise this dereferences null.
        _encoder = H264EncoderIntf.create(Hbmx.videoSettingsForFormat(_format, 0));

        // Create buffers to hold frames given by the caller.  Note that buffers given to getNextInputBuffer() are
        // the same object every time, the SoftwareVideoEncoder is responsible for pending the frame as needed.

        final int frameHeight = _format.getInteger(MediaFormat.KEY_WIDTH) * _format.getInteger(MediaFormat.KEY_HEIGHT) * 3 / 2;
        // Sized for one YUV420 planar frame: width*height luma plus half that again for chroma,
        // e.g. 640x480 gives 307200*3/2 = 460800 bytes.
        _frameBuffer = ByteBuffer.allocateDirect(frameHeight);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    synchronized public void cleanup() {
    }

    @Override
    public String getName() {
        return "OpenH264 Software Encoder";
    }

    @Override
    public int getColorFormat() {
        return CodecCapabilities.COLOR_FormatYUV420Planar;
    }

    @Override
    public byte[] getCodecData() {
        // Builds a separate encoder from the current _format only to read its extradata, so this
        // also needs setFormat first.
        H264EncoderIntf encoder = H264EncoderIntf.create(Hbmx.videoSettingsForFormat((_format), 0));
        return encoder.getExtradata();
    }

    @Override
    synchronized public ByteBuffer getNextInputBuffer(final Frame to) {
        // The same buffer is reused, so it is only handed out when no frame is in flight; callers
        // must treat null as "drop this frame".
        if (!_frameInputPending && !_frameOutputPending) {
            _frameInputPending = true;
            _frameBuffer.position(0);
            _frameBuffer.limit(_frameBuffer.capacity());
            return _frameBuffer;
        }

        return null;
    }

    @Override
    synchronized public void queueSample(final int offset, final long presentationTimeUs, final int flags) {
        if (!_frameInputPending || _frameOutputPending) {
            throw new IllegalStateException("Nothing to queue");
        }

        // Copies from the buffer's position to its limit, which getNextInputBuffer set to the full
        // capacity, so the caller must rewind after writing.
        byte[] input = new byte[_frameBuffer.remaining()];
        _frameBuffer.get(input);
        _encodedFrame = _encoder.encode(input, true, true);
        _frameInputPending = false;

        // An empty encode result leaves no output pending, so the next getNextInputBuffer succeeds
        // at once and this input produces no output frame.
        if (_encodedFrame.length > 0) {
            _framePts = presentationTimeUs;
            _frameOutputPending = true;
        }
    }

    @Override
    synchronized public Frame getNextOutputBuffer() throws InterruptedException {
        if (!_frameInputPending && _frameOutputPending) {
            Frame to = new Frame();
            // Wraps the encoded array directly; it stays valid until the next queueSample replaces
            // _encodedFrame.
            to.buffer = ByteBuffer.wrap(_encodedFrame);
            to.size = _encodedFrame.length;
            to.track = 1;
            to.presentationTimeUs = _framePts;
            to.flags = 0;
            to.type = 0;
            return to;
        }

        return null;
    }

    @Override
    synchronized public void releaseOutputBuffer() throws InterruptedException {
        // Valid only after getNextOutputBuffer returned a frame; releasing clears the way for the
        // next input buffer.
        if (_frameInputPending || !_frameOutputPending) {
            throw new IllegalStateException("Nothing to release");
        }

        _frameOutputPending = false;
    }

    @Override
    public void reportEndOfStream() {
        _endOfStream = true;
    }

    @Override
    synchronized public boolean flushed() {
        // True once end of stream is reported and no encoded frame is still pending.
        return _endOfStream && !_frameOutputPending;
    }
}
