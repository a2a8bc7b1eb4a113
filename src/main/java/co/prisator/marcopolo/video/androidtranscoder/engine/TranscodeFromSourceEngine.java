/*
 * Drives one or two MediaCodec encoders from a caller-supplied source and writes their output into
 * an MP4 through QueuedMuxer. Each pass of the loop offers at most one input buffer to each
 * encoder and asks the provider to fill it. It then drains, without blocking, every output the
 * encoders have ready. The loop ends once each encoder has emitted its end-of-stream buffer. The
 * muxer is then stopped and released; the finally block releases the encoders, and the muxer when
 * that step was never reached.
 */
package co.prisator.marcopolo.video.androidtranscoder.engine;

import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import co.prisator.marcopolo.video.androidtranscoder.format.MediaFormatStrategy;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes generated input into an MP4 file: the source provider fills each video encoder input
 * Image and each audio encoder input buffer (16-bit PCM) and returns its presentation time in
 * microseconds, or a negative number when its track has ended. The output formats come from the
 * strategy (its input format is empty); a null audio format leaves the file without audio. Runs
 * on the calling thread; an interrupt stops it with InterruptedException.
 */
public class TranscodeFromSourceEngine {
    /**
     * Ten milliseconds: the longest that each loop pass waits for a free input buffer of one
     * encoder.
     */
    private static final long TIMEOUT_US = 10000;

    public interface SourceProvider {
        long fillVideoImage(Image image);

        long fillAudioBuffer(ByteBuffer buffer);
    }

    private SourceProvider _sourceProvider;

    public void setSourceProvider(SourceProvider sourceProvider) {
        _sourceProvider = sourceProvider;
    }

    public void transcodeVideo(String outputPath, MediaFormatStrategy strategy) throws IOException, InterruptedException {
        if (outputPath == null) {
            throw new NullPointerException("Output path cannot be null.");
        }
        if (_sourceProvider == null) {
            throw new IllegalStateException("Source provider is not set.");
        }
        MediaFormat videoFormat = strategy.createVideoOutputFormat(new MediaFormat());
        MediaFormat audioFormat = strategy.createAudioOutputFormat(new MediaFormat());
        if (videoFormat == null) {
            throw new IllegalArgumentException("A video output format is required.");
        }

        MediaMuxer muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // The muxer starts only after this many tracks report an output format: 2 with audio, 1
        // without.
        QueuedMuxer queuedMuxer = new QueuedMuxer(muxer, audioFormat != null ? 2 : 1);
        MediaCodec videoEncoder = null;
        MediaCodec audioEncoder = null;
        // Set just before stopAndRelease, which releases the muxer itself even when stop throws,
        // so the finally block releases the muxer only when that call was never reached.
        boolean muxerReleased = false;
        try {
            videoEncoder = MediaCodec.createEncoderByType(videoFormat.getString(MediaFormat.KEY_MIME));
            videoEncoder.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            videoEncoder.start();
            if (audioFormat != null) {
                audioEncoder = MediaCodec.createEncoderByType(audioFormat.getString(MediaFormat.KEY_MIME));
                audioEncoder.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioEncoder.start();
            }
            // Bytes queued for each filled video Image: width x height x 3 / 2, so 1280 x 720
            // gives 1,382,400.
            int frameSize = videoFormat.getInteger(MediaFormat.KEY_WIDTH) * videoFormat.getInteger(MediaFormat.KEY_HEIGHT) * 3 / 2;

            Track video = new Track(videoEncoder);
            Track audio = audioEncoder != null ? new Track(audioEncoder) : null;
            while (!video.outputDone || (audio != null && !audio.outputDone)) {
                // Checked once per pass; Thread.interrupted clears the flag before the exception
                // is thrown.
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                if (!video.inputDone) {
                    int index = videoEncoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        Image image = videoEncoder.getInputImage(index);
                        // A missing Image is treated like the provider's end signal.
                        long pts = image != null ? _sourceProvider.fillVideoImage(image) : -1;
                        if (pts < 0) {
                            // End of stream goes as an empty buffer that carries only the flag,
                            // and after it this encoder is offered no more input.
                            videoEncoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            video.inputDone = true;
                        } else {
                            videoEncoder.queueInputBuffer(index, 0, frameSize, pts, 0);
                        }
                    }
                }
                if (audio != null && !audio.inputDone) {
                    int index = audioEncoder.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer buffer = audioEncoder.getInputBuffer(index);
                        // clear() sets position to 0, so the provider's relative writes advance
                        // position, and that position is the byte count queued below.
                        buffer.clear();
                        long pts = _sourceProvider.fillAudioBuffer(buffer);
                        if (pts < 0) {
                            audioEncoder.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            audio.inputDone = true;
                        } else {
                            audioEncoder.queueInputBuffer(index, 0, buffer.position(), pts, 0);
                        }
                    }
                }
                video.drain(queuedMuxer);
                if (audio != null) {
                    audio.drain(queuedMuxer);
                }
            }
            muxerReleased = true;
            queuedMuxer.stopAndRelease();
        } finally {
            release(videoEncoder);
            release(audioEncoder);
            if (!muxerReleased) {
                muxer.release();
            }
        }
    }

    private static void release(MediaCodec codec) {
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                // Never started: nothing to stop.
            }
            codec.release();
        }
    }

    /**
     * Progress of one encoder: inputDone once its end-of-stream input is queued, outputDone once
     * its end-of-stream output is seen.
     */
    private static final class Track {
        final MediaCodec encoder;
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        /**
         * QueuedMuxer track number, set when the encoder first reports its output format.
         */
        int muxerTrack = -1;
        boolean inputDone;
        boolean outputDone;

        Track(MediaCodec encoder) {
            this.encoder = encoder;
        }

        void drain(QueuedMuxer muxer) {
            while (!outputDone) {
                // A timeout of 0 polls: any status code other than a format change, such as
                // try-again-later, ends this drain until the next pass.
                int index = encoder.dequeueOutputBuffer(info, 0);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The output format carries the codec configuration data, which is why config
                    // buffers are not written below.
                    muxerTrack = muxer.addTrack(encoder.getOutputFormat());
                    continue;
                }
                if (index < 0) {
                    return;
                }
                // An end-of-stream buffer may still hold data, so it is still written below before
                // the loop stops.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    outputDone = true;
                }
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                    muxer.writeSampleData(muxerTrack, encoder.getOutputBuffer(index), info);
                }
                encoder.releaseOutputBuffer(index, false);
            }
        }
    }
}
