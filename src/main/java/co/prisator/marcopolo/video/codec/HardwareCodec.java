/*
 * Wraps one Android MediaCodec, as an encoder or a decoder, behind the Codec interface. A caller
 * sets the format, direction and optional surface, then calls configureCodecOption to create the
 * codec by name and configure it. Next comes start, which fetches the buffer arrays and checks
 * encoder input capacity. Frames then move through getNextInputBuffer/queueSample and
 * getNextOutputBuffer/releaseOutputBuffer until reportEndOfStream, followed by stop and cleanup.
 * Between a dequeue and its matching queue or release, the held buffer index is kept in
 * _currentInputIndex or _currentOutputIndex. getValidCodecs lists the device codecs that match the
 * current direction and MIME type.
 */
package co.prisator.marcopolo.video.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import co.prisator.hbmx.ErrorCode;
import co.prisator.hbmx.StatusException;
import co.prisator.hbmx.VideoSettings;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HardwareCodec implements Codec {
    private static final Logger Log = LoggerFactory.getLogger(HardwareCodec.class);

    protected MediaCodec _codec;
    protected String _mimeType;
    protected MediaFormat _format;
    protected String _name;
    protected int _colorFormat;
    protected CodecOption _codecOption;
    protected boolean _isEncoder;

    /**
     * Index of the input buffer held since the last successful getNextInputBuffer, or -1 when none
     * is held; queueSample and reportEndOfStream submit this index and reset it.
     */
    protected int _currentInputIndex;
    /**
     * Index of the output buffer last dequeued, which the no-argument releaseOutputBuffer() hands
     * back to the codec.
     */
    protected int _currentOutputIndex;

    protected boolean _started;
    /**
     * Set by reportEndOfStream once the end-of-stream marker has been queued on the input side.
     */
    protected boolean _endOfStream;
    /**
     * Set when an output buffer carries the end-of-stream flag, meaning the codec has drained
     * everything queued before the marker.
     */
    protected boolean _flushed;

    /**
     * Arrays from the older getInputBuffers/getOutputBuffers API, indexed directly by the indices
     * that the dequeue calls return.
     */
    protected ByteBuffer[] _outputBuffers;
    protected ByteBuffer[] _inputBuffers;
    protected MediaCodec.BufferInfo _bufferInfo;

    protected Surface _surface;

    public MediaFormat getFormat() {
        return _format;
    }

    public String getName() {
        return _name;
    }

    public int getColorFormat() {
        return _colorFormat;
    }

    public boolean isEncoder() {
        return _isEncoder;
    }

    public void setIsEncoder(boolean isEncoder) { _isEncoder = isEncoder; }

    @Override
    public void setFormat(final MediaFormat format) {
        _format = format;
        // The MIME type taken from the format replaces any value set earlier through setMimeType.
        _mimeType = _format.getString(MediaFormat.KEY_MIME);
        // The color format is updated only when the key is present; otherwise the previous value
        // is kept, which starts at 0.
        if (_format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
            _colorFormat = _format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
        }
    }

    @Override
    public boolean endOfStream() {
        return _endOfStream;
    }

    @Override
    public boolean flushed() {
        return _flushed;
    }

    @Override
    public void setMimeType(final String mimeType) {
        _mimeType = mimeType;
    }

    public void setSurface(final Surface surface) {
        _surface = surface;
    }

    @Override
    public VideoSettings adjust(final VideoSettings settings, final MediaFormat format, final int rotation) {
        // For encoders, swap the settings' width and height when their orientation doesn't match the
        // (rotation-corrected) orientation of the source format
        boolean adjust = false;
        if (_isEncoder) {
            int w = format.getInteger(MediaFormat.KEY_WIDTH);
            int h = format.getInteger(MediaFormat.KEY_HEIGHT);

            // Example: a 1920x1080 source with rotation 90 becomes 1080x1920 (portrait), so
            // settings of 1280x720 (landscape) come back as 720x1280. Square sizes never trigger a
            // swap, and decoders always get the settings back unchanged.
            if (rotation == 90 || rotation == 270) {
                int tmp = w;
                w = h;
                h = tmp;
            }

            if (w > h && settings.getHeight() > settings.getWidth() || w < h && settings.getHeight() < settings.getWidth()) {
                adjust = true;
            }
        }
        if (adjust) {
            return new VideoSettings(settings.getHeight(),
                settings.getWidth(),
                settings.getBitRate(),
                settings.getFrameRate(),
                settings.getColorFormat(),
                settings.getRotation(),
                settings.getCodec());
        } else {
            return settings;
        }
    }

    @Override
    public void configureCodecOption(final CodecOption option) throws IllegalStateException {
        // A null option is rejected before any field changes.
        if (option == null) {
            throw new IllegalStateException("HardwareCodec configure failed - null option");
        }
        _codecOption = option;
        try {
            // Failures from configure, including a failed codec creation, reach callers only as
            // IllegalStateException.
            configure(option);
        } catch (Exception ex) {
            throw new IllegalStateException("failed to configure codec", ex);
        }
    }

    public void configure(final CodecOption option) throws Exception {
        Log.trace("Configuring codec " + option.getName() + " with format " + _format);
        // Creates the MediaCodec, which must exist before configureCodec dereferences _codec.
        final int status = setOptions(option);
        if (status < 0) {
            throw new IllegalStateException("setOptions failed - " + status);
        }
        configureCodec();
    }

    public int setOptions(final CodecOption option) {
        // _name is stored even when creation fails; in that case _codec keeps whatever value it
        // held before.
        _name = option.getName();

        try {
            _codec = MediaCodec.createByCodecName(_name);
        } catch (IOException exc) {
            Log.error("Error creating codec", exc);
            return -1;
        }
        return 0;
    }

    public void configureCodec() {
        final int flag = _isEncoder ? MediaCodec.CONFIGURE_FLAG_ENCODE : 0;
        if (_isEncoder) {
            // The ST VFM H264 encoder gets a max input size of 0
            if (_name != null && _name.equals("OMX.ST.VFM.H264Enc")) {
                _format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
            }
            // Encoders get no output surface. A decoder renders into _surface, and if that is null
            // its output stays in byte buffers.
            _codec.configure(_format, null, null, flag);
        } else {
            _codec.configure(_format, _surface, null, flag);
        }
    }

    @Override
    public void start() throws StatusException {
        _codec.start();
        // MediaCodec hands out its buffer arrays only after start(), so these calls must follow
        // it.
        _outputBuffers = _codec.getOutputBuffers();
        _inputBuffers = _codec.getInputBuffers();
        _bufferInfo = new MediaCodec.BufferInfo();
        // Resets per-session state so a codec started again after a stop does not reuse stale
        // indices or flags.
        _currentInputIndex = -1;
        _currentOutputIndex = -1;
        _endOfStream = false;
        _flushed = false;
        _started = true;

        if (_isEncoder && _format.containsKey(MediaFormat.KEY_HEIGHT) && _format.containsKey(MediaFormat.KEY_WIDTH)) {
            final int colorFormat = _format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            // Capacity is compared with width*height, one byte per pixel. Example: 1280x720 gives
            // 921600, which is the threshold for the "(HD)" tag, so an input buffer of 900000
            // bytes fails here.
            final int pixelSize = _format.getInteger(MediaFormat.KEY_HEIGHT) * _format.getInteger(MediaFormat.KEY_WIDTH);
            if (colorFormat != MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface && _inputBuffers.length > 0 && _inputBuffers[0].capacity() < pixelSize) {
                final String message = "Insufficient capacity" + (pixelSize >= 921600 ? " (HD)" : "") + ": " + _inputBuffers[0].capacity() + " needed: " + pixelSize;
                Log.debug(message);

                // Stop the codec before reporting the failure
                _codec.stop();

                // The fallback error code is set to the same OUT_OF_MEMORY value.
                final StatusException ex = new StatusException(ErrorCode.OUT_OF_MEMORY, message);
                ex.setFallbackErrorCode(ErrorCode.OUT_OF_MEMORY);
                throw ex;
            }
        }
    }

    @Override
    public byte[] getCodecData() throws StatusException {
        // Decoders have no codec-specific data to supply.
        if (!_isEncoder) {
            return null;
        }

        // Data carried by the option takes precedence over data derived by CodecFactory from the
        // format.
        if (_codecOption.getData() != null) {
            return _codecOption.getData();
        }

        ByteBuffer data = CodecFactory.getCodecDataForFormat(_format, _codecOption);
        byte[] out = new byte[data.remaining()];
        // Copies from the buffer's current position to its limit, and this advances the buffer's
        // position.
        data.get(out);
        return out;
    }

    @Override
    public ByteBuffer getNextInputBuffer(final Frame deprecated) {
        // The Frame argument is ignored. A timeout of 0 means the call returns at once with null
        // when no input buffer is free.
        return getNextInputBuffer(0);
    }

    public ByteBuffer getNextInputBuffer(final long timeout) {
        final int nextInputBuffer = _codec.dequeueInputBuffer(timeout);
        if (nextInputBuffer >= 0) {
            _currentInputIndex = nextInputBuffer;
            // Rewinding moves the position to 0 while leaving the limit unchanged, so the caller
            // writes from the start of the buffer.
            _inputBuffers[nextInputBuffer].rewind();
            return _inputBuffers[nextInputBuffer];
        }
        return null;
    }

    @Override
    public void queueSample(final int sampleSize, final long presentationTimeUs, final int flags) {
        // Requires a prior successful getNextInputBuffer. The sample is taken as sampleSize bytes
        // starting at offset 0.
        _codec.queueInputBuffer(_currentInputIndex, 0, sampleSize, presentationTimeUs, flags);
        _currentInputIndex = -1;
    }

    @Override
    public Frame getNextOutputBuffer() throws InterruptedException {
        // Waits up to 5000 microseconds, which is 5 ms, for output.
        final int outputIndex = _codec.dequeueOutputBuffer(_bufferInfo, 5000);

        final MediaCodec.BufferInfo info = _bufferInfo;
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            // Null is returned both here and when no output is ready yet; callers tell the two
            // apart through flushed().
            _flushed = true;
            return null;
        }

        if (outputIndex >= 0) {
            _currentOutputIndex = outputIndex;
            final ByteBuffer buf = _outputBuffers[outputIndex];
            if (buf != null) {
                // Narrows position and limit to the valid bytes that the codec reported for this
                // buffer.
                adjustOutputBuffer(buf, info);
            }

            final Frame frame = new Frame();
            frame.buffer = buf;
            frame.presentationTimeUs = _bufferInfo.presentationTimeUs;
            // BufferInfo carries no decode time, so the presentation time is used for both.
            frame.decodeTimeUs = _bufferInfo.presentationTimeUs;
            // track carries the buffer index, so releaseOutputBuffer(Frame) can release this
            // buffer even after other buffers have been dequeued.
            frame.track = outputIndex;

            // Frame types: 2 = codec config data, 1 = key frame, 0 = normal frame
            if ((_bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                frame.type = 2;
            } else if ((_bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                frame.type = 1;
            } else
                frame.type = 0;
            return frame;
        } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            // The codec replaced its output buffers; refresh our references
            _outputBuffers = _codec.getOutputBuffers();
        } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            Log.debug("New format " + _codec.getOutputFormat());
            // From here on, the codec's output format replaces the configured format for the rest
            // of the session.
            _format = _codec.getOutputFormat();
            try {
                _colorFormat = _format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            } catch(Exception ex) {
                // If we don't have a color format, then we don't care. Just ignore
            }
        }
        // Reached for the buffers-changed and format-changed notices and for a timeout without
        // output.
        return null;
    }

    public void adjustOutputBuffer(final ByteBuffer outputBuffer, final MediaCodec.BufferInfo outputBufferInfo) {
        // Example: offset 16 and size 100 give position 16 and limit 116.
        outputBuffer.position(outputBufferInfo.offset);
        outputBuffer.limit(outputBufferInfo.offset + outputBufferInfo.size);
    }

    @Override
    public void releaseOutputBuffer() {
        // Passing true renders the decoded frame to the surface; without a surface, the buffer is
        // simply returned to the codec.
        if (_surface != null) {
            _codec.releaseOutputBuffer(_currentOutputIndex, true);
        } else {
            _codec.releaseOutputBuffer(_currentOutputIndex, false);
        }
        _currentOutputIndex = -1;
    }

    @Override
    public void releaseOutputBuffer(Frame frame) throws InterruptedException {
        // Render to the surface unless the frame has flag bit 1 set
        if (_surface != null && !((frame.flags & 1) != 0)) {
            _codec.releaseOutputBuffer(frame.track, true);
        } else {
            _codec.releaseOutputBuffer(frame.track, false);
        }
        // The index is reset even though the release used frame.track rather than
        // _currentOutputIndex.
        _currentOutputIndex = -1;
    }

    @Override
    public void reportEndOfStream() {
        _endOfStream = true;
        // Submits a zero-length buffer that carries only the end-of-stream flag, at the input
        // index held from getNextInputBuffer.
        _codec.queueInputBuffer(_currentInputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        _currentInputIndex = -1;
    }

    /**
     * Example for one matching video codec whose colorFormats are [5, 7, 5]: two options are
     * added, 5 then 7, because the set drops repeats within that codec. A non-video MIME type adds
     * one option per codec, with color format 1.
     */
    public CodecOption[] getValidCodecs() {
        final List<CodecOption> codecArray = new ArrayList<CodecOption>();
        for (int i = 0; i < MediaCodecList.getCodecCount(); ++i) {
            final MediaCodecInfo info = MediaCodecList.getCodecInfoAt(i);
            Log.debug(info.getName());

            // Skips codecs whose direction differs from this instance's encoder flag.
            if (info.isEncoder() != _isEncoder) { continue; }

            final String[] types = info.getSupportedTypes();
            for (final String ty : types) {
                Log.debug("\t" + ty);
            }

            boolean found = false;
            for (int x = 0; x < types.length && !found; ++x) {
                if (types[x].equals(_mimeType)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                continue;
            }
            MediaCodecInfo.CodecCapabilities capabilities = null;
            try {
                capabilities = info.getCapabilitiesForType(_mimeType);
            } catch (Exception ex) {
                // Could throw in some cases
                continue;
            }

            Log.trace("codec: ", info.getName());
            // Only video MIME types expand into one option per color format.
            if (_mimeType.startsWith("video")) {
                final Set<Integer> colorFormatSet = new HashSet<Integer>();
                for (int x = 0; x < capabilities.colorFormats.length; ++x) {
                    if (!colorFormatSet.contains(capabilities.colorFormats[x])) {
                        codecArray.add(new CodecOption(info.getName(), capabilities.colorFormats[x], _isEncoder));
                        colorFormatSet.add(capabilities.colorFormats[x]);
                    }
                }
            } else {
                codecArray.add(new CodecOption(info.getName(), 1, _isEncoder));
            }
        }
        return codecArray.toArray(new CodecOption[]{});
    }

    public int filterForTranscoding(final MediaCodecInfo info, final MediaCodecInfo.CodecCapabilities capabilities) {
        final String name = info.getName();
        // Codecs with these name prefixes return 0; any other codec returns its first listed color
        // format, or 1 when it lists none.
        if (name.startsWith("OMX.google.h264") || name.startsWith("OMX.SEC.avc.sw")) {
            return 0;
        }

        if (capabilities.colorFormats.length > 0) {
            return capabilities.colorFormats[0];
        } else {
            return 1; /* default format */
        }
    }

    @Override
    public void requestKeyFrame() {
        final Bundle params = new Bundle();
        // Asks a running encoder to emit a sync (key) frame soon.
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        _codec.setParameters(params);
    }

    @Override
    public boolean canRequestKeyFrame() {
        // Returns true without querying the codec.
        return true;
    }

    @Override
    public void stop() {
        // The catch covers a codec that has already been stopped, such as after the capacity
        // failure in start(), which leaves _started true.
        if (_codec != null && _started) {
            try {
                _codec.stop();
            } catch (IllegalStateException ex) {
                Log.warn("failed to stop codec, assuming already stopped");
            }
            // The flag is cleared even when stop threw.
            _started = false;
        }
    }

    @Override
    public void cleanup() {
        if (_codec != null) {
            // Frees the codec's resources without clearing _codec or _started.
            _codec.release();
        }
    }

    @Override
    public void flush() {
        if (_codec != null) {
            // Discards pending buffers but does not reset the held input or output indices.
            _codec.flush();
        }
    }

    @Override
    public void setEncodeRate(final int rate) {
        final Bundle params = new Bundle();
        // Changes the target bitrate of a running encoder, in bits per second.
        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, rate);
        _codec.setParameters(params);
    }

}
