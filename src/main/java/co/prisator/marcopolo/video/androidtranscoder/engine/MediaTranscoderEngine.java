/*
 * transcodeVideo picks the tracks, builds one TrackTranscoder for each, and then drives them in
 * rounds over one shared MediaExtractor and one QueuedMuxer. Each stepPipeline call tries every
 * stage of its track once and returns whether anything moved. A round steps each transcoder until
 * it stalls, reports progress, checks for an interrupt and sleeps briefly when nothing moved. The
 * shared helpers feedDecoder and drainEncoder get their per-track flags through one-element
 * arrays.
 */
package co.prisator.marcopolo.video.androidtranscoder.engine;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;

import co.prisator.marcopolo.video.androidtranscoder.format.MediaFormatStrategy;

import java.io.FileDescriptor;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Transcodes the first video and first audio track of a media file into an MP4 file with the
 * formats that a MediaFormatStrategy chooses. Video is decoded onto an OutputSurface and drawn
 * into the encoder's InputSurface; audio is decoded to 16-bit PCM (mono and stereo are converted
 * into each other when the channel counts differ) and encoded again. A track whose output format
 * the strategy leaves null is copied as it is. Runs on the calling thread; an interrupt stops it
 * with InterruptedException.
 */
public class MediaTranscoderEngine {
    /**
     * Zero makes every dequeue a poll that returns at once, so a stage with nothing ready simply
     * reports no move.
     */
    private static final long TIMEOUT_US = 0;
    /**
     * Pause after a round in which no stage moved, so the loop does not spin while the codecs
     * work.
     */
    private static final long SLEEP_MS = 10;

    public interface ProgressCallback {
        /**
         * progress runs from 0 to 1; it is negative when the duration is unknown.
         */
        void onProgress(double progress);
    }

    /**
     * stepPipeline does one pass over the track's stages and is true if any of them moved;
     * isFinished turns true once the track has no more output; getWrittenPresentationTimeUs is the
     * time of the last written sample, in microseconds.
     */
    private interface TrackTranscoder {
        boolean stepPipeline();

        boolean isFinished();

        long getWrittenPresentationTimeUs();

        void release();
    }

    private FileDescriptor _inputFileDescriptor;
    private ProgressCallback _progressCallback;
    /**
     * Shared by all transcoders: it is created in transcodeVideo, read by feedDecoder and the
     * pass-through step, and null outside a run.
     */
    private MediaExtractor _extractor;

    public void setDataSource(FileDescriptor fileDescriptor) {
        _inputFileDescriptor = fileDescriptor;
    }

    public void setProgressCallback(ProgressCallback callback) {
        _progressCallback = callback;
    }

    public void transcodeVideo(String outputPath, MediaFormatStrategy strategy) throws IOException, InterruptedException {
        if (outputPath == null) {
            throw new NullPointerException("Output path cannot be null.");
        }
        if (_inputFileDescriptor == null) {
            throw new IllegalStateException("Data source is not set.");
        }
        _extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        List<TrackTranscoder> transcoders = new ArrayList<>();
        try {
            _extractor.setDataSource(_inputFileDescriptor);
            int videoTrack = -1;
            int audioTrack = -1;
            // Only the first video and first audio track are selected; the extractor skips samples
            // of unselected tracks.
            for (int i = 0; i < _extractor.getTrackCount(); i++) {
                String mime = _extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime == null) {
                    continue;
                }
                if (videoTrack < 0 && mime.startsWith("video/")) {
                    videoTrack = i;
                } else if (audioTrack < 0 && mime.startsWith("audio/")) {
                    audioTrack = i;
                }
            }
            if (videoTrack < 0 && audioTrack < 0) {
                throw new IOException("No audio or video track in the input");
            }
            muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            long duration = -1;
            int trackCount = (videoTrack >= 0 ? 1 : 0) + (audioTrack >= 0 ? 1 : 0);
            QueuedMuxer queuedMuxer = new QueuedMuxer(muxer, trackCount);

            if (videoTrack >= 0) {
                MediaFormat inputFormat = _extractor.getTrackFormat(videoTrack);
                // The longer of the two track durations sets the progress scale; it stays -1 when
                // neither format gives one.
                duration = Math.max(duration, durationOf(inputFormat));
                int rotation = inputFormat.containsKey("rotation-degrees") ? inputFormat.getInteger("rotation-degrees") : 0;
                // The rotation is stored as output metadata rather than applied to the pixels.
                muxer.setOrientationHint(rotation);
                MediaFormat outputFormat = strategy.createVideoOutputFormat(inputFormat);
                _extractor.selectTrack(videoTrack);
                // A null output format from the strategy means the track is copied as it is.
                transcoders.add(outputFormat == null
                        ? new PassThroughTrackTranscoder(videoTrack, inputFormat, queuedMuxer)
                        : new VideoTrackTranscoder(videoTrack, inputFormat, outputFormat, queuedMuxer));
            }
            if (audioTrack >= 0) {
                MediaFormat inputFormat = _extractor.getTrackFormat(audioTrack);
                duration = Math.max(duration, durationOf(inputFormat));
                MediaFormat outputFormat = strategy.createAudioOutputFormat(inputFormat);
                _extractor.selectTrack(audioTrack);
                transcoders.add(outputFormat == null
                        ? new PassThroughTrackTranscoder(audioTrack, inputFormat, queuedMuxer)
                        : new AudioTrackTranscoder(audioTrack, inputFormat, outputFormat, queuedMuxer));
            }

            boolean finished = false;
            while (!finished) {
                boolean stepped = false;
                finished = true;
                long written = Long.MAX_VALUE;
                for (TrackTranscoder transcoder : transcoders) {
                    // Each transcoder is stepped until a pass moves nothing, for example when the
                    // extractor's next sample belongs to the other track.
                    while (transcoder.stepPipeline()) {
                        stepped = true;
                    }
                    finished &= transcoder.isFinished();
                    // Progress follows the slowest track, and a finished track counts as the full
                    // duration. Example: with a duration of 10,000,000 µs, video written up to
                    // 4,000,000 µs and audio finished, this gives min(4,000,000, 10,000,000) =
                    // 4,000,000, and progress is 0.4.
                    written = Math.min(written, transcoder.isFinished() ? duration : transcoder.getWrittenPresentationTimeUs());
                }
                if (_progressCallback != null) {
                    // Capped at 1.0, so a sample time past the stated duration still reads as
                    // complete; a duration that is not above zero gives -1.
                    _progressCallback.onProgress(duration > 0 ? Math.min(1.0, (double) written / duration) : -1.0);
                }
                // Checked once per round; Thread.interrupted also clears the flag.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                if (!stepped && !finished) {
                    Thread.sleep(SLEEP_MS);
                }
            }
            // Clearing the local means the finally block does not release the muxer again; on an
            // exception the muxer is only released there, not stopped.
            queuedMuxer.stopAndRelease();
            muxer = null;
        } finally {
            // Runs on success and on failure; a transcoder whose constructor threw was never
            // added, and it cleans up its own codecs.
            for (TrackTranscoder transcoder : transcoders) {
                transcoder.release();
            }
            _extractor.release();
            _extractor = null;
            if (muxer != null) {
                muxer.release();
            }
        }
    }

    /**
     * Duration in microseconds from the format, or -1 when the format has none.
     */
    private static long durationOf(MediaFormat format) {
        return format.containsKey(MediaFormat.KEY_DURATION) ? format.getLong(MediaFormat.KEY_DURATION) : -1;
    }

    /**
     * Feeds the extractor's next sample to the decoder when it belongs to this track; at the end of
     * the input signals the end of stream. True when something was fed.
     */
    private boolean feedDecoder(int track, MediaCodec decoder, boolean[] inputDone) {
        if (inputDone[0]) {
            return false;
        }
        int sampleTrack = _extractor.getSampleTrackIndex();
        // The extractor is shared, so a sample of another track is left in place for that track's
        // transcoder.
        if (sampleTrack >= 0 && sampleTrack != track) {
            return false;
        }
        int index = decoder.dequeueInputBuffer(TIMEOUT_US);
        if (index < 0) {
            return false;
        }
        // A negative index means the extractor has no samples left: the decoder gets an empty
        // buffer with the end-of-stream flag, once, since inputDone then stays true.
        if (sampleTrack < 0) {
            decoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            inputDone[0] = true;
            return true;
        }
        ByteBuffer buffer = decoder.getInputBuffer(index);
        int size = _extractor.readSampleData(buffer, 0);
        boolean keyFrame = (_extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
        decoder.queueInputBuffer(index, 0, size, _extractor.getSampleTime(),
                keyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
        _extractor.advance();
        return true;
    }

    /**
     * Moves the encoder's next output into the muxer. True when something was moved.
     */
    private static boolean drainEncoder(MediaCodec encoder, QueuedMuxer muxer, int[] muxerTrack,
            long[] written, boolean[] outputDone) {
        if (outputDone[0]) {
            return false;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        int index = encoder.dequeueOutputBuffer(info, TIMEOUT_US);
        // The encoder's actual output format is known only here, so the muxer track is added now
        // and its index kept for the writes below.
        if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            muxerTrack[0] = muxer.addTrack(encoder.getOutputFormat());
            return true;
        }
        if (index < 0) {
            return false;
        }
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
            outputDone[0] = true;
            // The end-of-stream buffer is given a size of zero so it is not written as a sample.
            info.set(0, 0, 0, info.flags);
        }
        // Codec config buffers are not written as samples; the muxer gets that data through the
        // format passed to addTrack.
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
            muxer.writeSampleData(muxerTrack[0], encoder.getOutputBuffer(index), info);
            written[0] = info.presentationTimeUs;
        }
        encoder.releaseOutputBuffer(index, false);
        return true;
    }

    /**
     * Copies one track's samples from the extractor to the muxer without decoding; its muxer track
     * is added at construction, with the input format.
     */
    private final class PassThroughTrackTranscoder implements TrackTranscoder {
        private final int _track;
        private final QueuedMuxer _muxer;
        private final int _muxerTrack;
        private final ByteBuffer _buffer;
        private final MediaCodec.BufferInfo _info = new MediaCodec.BufferInfo();
        private boolean _finished;
        private long _written;

        PassThroughTrackTranscoder(int track, MediaFormat format, QueuedMuxer muxer) {
            _track = track;
            _muxer = muxer;
            _muxerTrack = muxer.addTrack(format);
            // The buffer is sized from the format's largest input size, or 1 MiB (1,048,576 bytes)
            // when the format gives none.
            int size = format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                    ? format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE) : 1024 * 1024;
            _buffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        }

        @Override
        public boolean stepPipeline() {
            if (_finished) {
                return false;
            }
            int sampleTrack = _extractor.getSampleTrackIndex();
            // No sample is left for any track: the track is marked finished, and this counts as
            // one last move.
            if (sampleTrack < 0) {
                _finished = true;
                return true;
            }
            if (sampleTrack != _track) {
                return false;
            }
            _buffer.clear();
            int size = _extractor.readSampleData(_buffer, 0);
            boolean keyFrame = (_extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0;
            _info.set(0, size, _extractor.getSampleTime(), keyFrame ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
            _muxer.writeSampleData(_muxerTrack, _buffer, _info);
            _written = _info.presentationTimeUs;
            _extractor.advance();
            return true;
        }

        @Override
        public boolean isFinished() {
            return _finished;
        }

        @Override
        public long getWrittenPresentationTimeUs() {
            return _written;
        }

        @Override
        public void release() {
        }
    }

    /**
     * Holds a decoder, an encoder and the two surfaces between them; the decoder-input,
     * decoder-output and encoder-output flags end the three stages in turn, and isFinished follows
     * the last of them.
     */
    private final class VideoTrackTranscoder implements TrackTranscoder {
        private final int _track;
        private final QueuedMuxer _muxer;
        private final MediaCodec _decoder;
        private final MediaCodec _encoder;
        private final InputSurface _inputSurface;
        private final OutputSurface _outputSurface;
        private final int[] _muxerTrack = {-1};
        private final long[] _written = {0};
        private final boolean[] _decoderInputDone = {false};
        private final boolean[] _encoderOutputDone = {false};
        private boolean _decoderOutputDone;

        VideoTrackTranscoder(int track, MediaFormat inputFormat, MediaFormat outputFormat, QueuedMuxer muxer)
                throws IOException {
            _track = track;
            _muxer = muxer;
            _encoder = MediaCodec.createEncoderByType(outputFormat.getString(MediaFormat.KEY_MIME));
            _encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            _inputSurface = new InputSurface(_encoder.createInputSurface());
            // Made current here, on the thread that runs transcodeVideo; the drawing and swapping
            // in drainDecoder rely on this binding.
            _inputSurface.makeCurrent();
            _encoder.start();

            _outputSurface = new OutputSurface();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && inputFormat.containsKey("rotation-degrees")) {
                // The muxer carries the rotation, so the decoder must not turn the frames too.
                inputFormat.setInteger("rotation-degrees", 0);
            }
            // If the decoder cannot be set up, this object is never added to the list, so the
            // encoder and surfaces made above are released here before the rethrow.
            try {
                _decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
                _decoder.configure(inputFormat, _outputSurface.getSurface(), null, 0);
                _decoder.start();
            } catch (IOException | RuntimeException e) {
                _outputSurface.release();
                _inputSurface.release();
                _encoder.stop();
                _encoder.release();
                throw e;
            }
        }

        @Override
        public boolean stepPipeline() {
            // Stages are served from the output end back to the input, so room freed downstream
            // can be used in the same pass.
            boolean busy = drainEncoder(_encoder, _muxer, _muxerTrack, _written, _encoderOutputDone);
            busy |= drainDecoder();
            busy |= feedDecoder(_track, _decoder, _decoderInputDone);
            return busy;
        }

        private boolean drainDecoder() {
            if (_decoderOutputDone) {
                return false;
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int index = _decoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index < 0) {
                // A format change counts as a move so the loop polls again; any other negative
                // code means nothing is ready.
                return index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED;
            }
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                // The decoder's end of stream is passed on as the encoder's; with Surface input it
                // is signalled by this call rather than by a queued buffer.
                _encoder.signalEndOfInputStream();
                _decoderOutputDone = true;
                info.size = 0;
            }
            boolean render = info.size > 0;
            // Passing true renders the buffer to the decoder's output surface; an empty buffer is
            // only released.
            _decoder.releaseOutputBuffer(index, render);
            if (render) {
                _outputSurface.awaitNewImage();
                _outputSurface.drawImage();
                // Microseconds become nanoseconds; for example, 33,366 µs becomes 33,366,000 ns.
                _inputSurface.setPresentationTime(info.presentationTimeUs * 1000);
                _inputSurface.swapBuffers();
            }
            return true;
        }

        @Override
        public boolean isFinished() {
            return _encoderOutputDone[0];
        }

        @Override
        public long getWrittenPresentationTimeUs() {
            return _written[0];
        }

        @Override
        public void release() {
            _outputSurface.release();
            _inputSurface.release();
            _decoder.stop();
            _decoder.release();
            _encoder.stop();
            _encoder.release();
        }
    }

    /**
     * Decoded PCM, already converted to the output channel count, waits in _pcm, and the start
     * time of each chunk sits at the same position in _pcmTimes; _pcmOffset counts the shorts of
     * the first chunk already handed to the encoder.
     */
    private final class AudioTrackTranscoder implements TrackTranscoder {
        private final int _track;
        private final QueuedMuxer _muxer;
        private final MediaCodec _decoder;
        private final MediaCodec _encoder;
        private final int _outputChannels;
        private final int _sampleRate;
        private final int[] _muxerTrack = {-1};
        private final long[] _written = {0};
        private final boolean[] _decoderInputDone = {false};
        private final boolean[] _encoderOutputDone = {false};
        private boolean _decoderOutputDone;
        private boolean _encoderInputDone;
        /**
         * Not final: the decoder's output format can give a different channel count than the input
         * format.
         */
        private int _inputChannels;
        private final List<short[]> _pcm = new ArrayList<>();
        private final List<Long> _pcmTimes = new ArrayList<>();
        private int _pcmOffset;

        AudioTrackTranscoder(int track, MediaFormat inputFormat, MediaFormat outputFormat, QueuedMuxer muxer)
                throws IOException {
            _track = track;
            _muxer = muxer;
            _inputChannels = inputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            _outputChannels = outputFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            _sampleRate = outputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            _encoder = MediaCodec.createEncoderByType(outputFormat.getString(MediaFormat.KEY_MIME));
            _encoder.configure(outputFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            _encoder.start();
            try {
                _decoder = MediaCodec.createDecoderByType(inputFormat.getString(MediaFormat.KEY_MIME));
                _decoder.configure(inputFormat, null, null, 0);
                _decoder.start();
            } catch (IOException | RuntimeException e) {
                _encoder.stop();
                _encoder.release();
                throw e;
            }
        }

        @Override
        public boolean stepPipeline() {
            boolean busy = drainEncoder(_encoder, _muxer, _muxerTrack, _written, _encoderOutputDone);
            // feedEncoder sits between the decoder's output and the encoder's input, so the order
            // still runs from the output end back.
            busy |= feedEncoder();
            busy |= drainDecoder();
            busy |= feedDecoder(_track, _decoder, _decoderInputDone);
            return busy;
        }

        private boolean drainDecoder() {
            // With more than four chunks waiting, no more decoder output is taken until the
            // encoder has used some, which caps the memory held.
            if (_decoderOutputDone || _pcm.size() > 4) {
                return false;
            }
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            int index = _decoder.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                _inputChannels = _decoder.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                return true;
            }
            if (index < 0) {
                return false;
            }
            if (info.size > 0) {
                ByteBuffer buffer = _decoder.getOutputBuffer(index);
                // Restricts the view to the valid bytes; slice makes the short view start at
                // info.offset, and native order matches the codec's PCM layout.
                buffer.position(info.offset).limit(info.offset + info.size);
                ShortBuffer samples = buffer.slice().order(ByteOrder.nativeOrder()).asShortBuffer();
                short[] in = new short[samples.remaining()];
                samples.get(in);
                // The conversion happens before queuing, so chunk lengths and _pcmOffset count
                // output shorts.
                _pcm.add(convertChannels(in, _inputChannels, _outputChannels));
                _pcmTimes.add(info.presentationTimeUs);
            }
            _decoder.releaseOutputBuffer(index, false);
            // The end-of-stream flag can come on a buffer that carries data, and that data was
            // kept above.
            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                _decoderOutputDone = true;
            }
            return true;
        }

        /**
         * Moves decoded PCM into the encoder's free input buffers; after the last of it, the end
         * of stream.
         */
        private boolean feedEncoder() {
            // Nothing to do once the end has been sent, or while no PCM is waiting and the decoder
            // may still deliver some.
            if (_encoderInputDone || (_pcm.isEmpty() && !_decoderOutputDone)) {
                return false;
            }
            int index = _encoder.dequeueInputBuffer(TIMEOUT_US);
            if (index < 0) {
                return false;
            }
            if (_pcm.isEmpty()) {
                _encoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                _encoderInputDone = true;
                return true;
            }
            ByteBuffer buffer = _encoder.getInputBuffer(index);
            buffer.clear();
            ShortBuffer out = buffer.order(ByteOrder.nativeOrder()).asShortBuffer();
            short[] chunk = _pcm.get(0);
            // A chunk larger than the buffer is split over several buffers, each time resuming at
            // _pcmOffset.
            int count = Math.min(out.remaining(), chunk.length - _pcmOffset);
            out.put(chunk, _pcmOffset, count);
            // This is the time of the first short sent: the chunk's time plus the frames already
            // sent. Example: stereo at 44,100 Hz with _pcmOffset 4,410 gives 2,205 frames, and
            // 2,205 × 1,000,000 / 44,100 = 50,000 µs after the chunk's time.
            long time = _pcmTimes.get(0) + (long) (_pcmOffset / _outputChannels) * 1000000L / _sampleRate;
            _pcmOffset += count;
            if (_pcmOffset >= chunk.length) {
                _pcm.remove(0);
                _pcmTimes.remove(0);
                _pcmOffset = 0;
            }
            // The size is in bytes, two for each 16-bit sample.
            _encoder.queueInputBuffer(index, 0, count * 2, time, 0);
            return true;
        }

        @Override
        public boolean isFinished() {
            return _encoderOutputDone[0];
        }

        @Override
        public long getWrittenPresentationTimeUs() {
            return _written[0];
        }

        @Override
        public void release() {
            _decoder.stop();
            _decoder.release();
            _encoder.stop();
            _encoder.release();
        }
    }

    /**
     * Interleaved 16-bit samples from one channel count to another: mono is copied to both sides,
     * stereo is averaged to mono; other counts pass unchanged.
     */
    static short[] convertChannels(short[] in, int inputChannels, int outputChannels) {
        // The input array itself is returned, with no copy, here and for counts that are not
        // converted.
        if (inputChannels == outputChannels) {
            return in;
        }
        if (inputChannels == 1 && outputChannels == 2) {
            // Example: mono {5, 7} becomes stereo {5, 5, 7, 7}.
            short[] out = new short[in.length * 2];
            for (int i = 0; i < in.length; i++) {
                out[2 * i] = in[i];
                out[2 * i + 1] = in[i];
            }
            return out;
        }
        if (inputChannels == 2 && outputChannels == 1) {
            // The sum is formed in int, so it cannot overflow a short. Example: stereo {10, 20,
            // 30, 40} becomes mono {15, 35}. With an odd length, the last sample is dropped.
            short[] out = new short[in.length / 2];
            for (int i = 0; i < out.length; i++) {
                out[i] = (short) ((in[2 * i] + in[2 * i + 1]) / 2);
            }
            return out;
        }
        return in;
    }
}
