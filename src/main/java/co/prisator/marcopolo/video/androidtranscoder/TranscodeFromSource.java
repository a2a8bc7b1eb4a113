/*
 * Lets subclasses generate media themselves and have it encoded into an output file in the
 * background. Subclasses supply fixed output formats and fill each video image and audio buffer on
 * request. transcodeVideo wraps those hooks in a source provider and a format strategy, then runs
 * a fresh TranscodeFromSourceEngine on a single worker thread. The outcome is posted to the
 * listener through a Handler, and the same exception is rethrown so the returned Future also
 * reports it.
 */
package co.prisator.marcopolo.video.androidtranscoder;

import android.media.Image;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import co.prisator.marcopolo.video.androidtranscoder.engine.TranscodeFromSourceEngine;
import co.prisator.marcopolo.video.androidtranscoder.format.MediaFormatStrategy;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public abstract class TranscodeFromSource {
    private static final String TAG = "TranscodeFromSource";

    /** Listener for transcoding progress and result. */
    public interface Listener {
        /**
         * Called to notify transcoding progress.
         *
         * @param progress Transcoding progress.
         */
        void onTranscodeProgress(double progress);

        /** Called when transcode completed. */
        void onTranscodeCompleted();

        /** Called when transcode canceled. */
        void onTranscodeCanceled();

        /**
         * Called when transcode failed.
         *
         * @param exception Exception thrown while transcoding.
         */
        void onTranscodeFailed(Exception exception);
    }

    /**
     * Returned as is for every engine request, because the strategy built in transcodeVideo
     * ignores the input format it is given.
     */
    public abstract MediaFormat createVideoOutputFormat();

    public abstract MediaFormat createAudioOutputFormat();

    /**
     * Reached only through the SourceProvider built in transcodeVideo, and the returned long goes
     * back to the engine unchanged.
     */
    public abstract long fillInputVideo(@NonNull Image image);
    public abstract long fillInputAudio(@NonNull ByteBuffer byteBuffer);

    /**
     * The queue is unbounded, so submissions wait their turn and run one at a time on at most one
     * worker thread, which exits after 60 idle seconds.
     */
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS,
                                                                        new LinkedBlockingQueue<Runnable>(),
                                                                        new ThreadFactory() {
                                                                            @Override
                                                                            public Thread newThread(Runnable r) {
                                                                                return new Thread(r, "MediaTranscoder-Worker");
                                                                            }
                                                                        });

    /**
     * Transcodes asynchronously to the given output path, using the frames and audio supplied by
     * {@link #fillInputVideo(Image)} and {@link #fillInputAudio(ByteBuffer)}. The result is reported
     * to the listener on the calling thread's looper, or on the main looper if there is none.
     *
     * @param outPath  Path of the output file.
     * @param listener Listener instance for callback.
     */
    public Future<Void> transcodeVideo(final String outPath, final Listener listener) {
        // Result handler uses the caller's looper or the main thread's looper.
        final Looper looper = Looper.myLooper();
        // Without this fallback a worker or plain thread with no looper would have nowhere to
        // receive callbacks.
        final Looper handlerLooper = looper != null ? looper : Looper.getMainLooper();
        final Handler handler = new Handler(handlerLooper);

        // The callable cannot see its own Future, so this holder is filled at the end of the
        // method and read later inside the posted result runnable.
        final AtomicReference<Future<Void>> futureReference = new AtomicReference<>();

        final Future<Void> future = mExecutor.submit(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                Exception caughtException = null;
                try {
                    // Each call gets its own engine, so no engine state carries over between
                    // transcodes.
                    TranscodeFromSourceEngine engine = new TranscodeFromSourceEngine();
                    engine.setSourceProvider(new TranscodeFromSourceEngine.SourceProvider() {
                        @Override
                        public long fillVideoImage(Image image) {
                            return fillInputVideo(image);
                        }

                        @Override
                        public long fillAudioBuffer(ByteBuffer buffer) {
                            return fillInputAudio(buffer);
                        }
                    });
                    engine.transcodeVideo(outPath, new MediaFormatStrategy() {
                        @Override
                        public MediaFormat createVideoOutputFormat(@NonNull MediaFormat inputFormat) {
                            return TranscodeFromSource.this.createVideoOutputFormat();
                        }

                        @Override
                        public MediaFormat createAudioOutputFormat(@NonNull MediaFormat inputFormat) {
                            return TranscodeFromSource.this.createAudioOutputFormat();
                        }
                    });
                } catch (IOException e) {
                    Log.w(TAG, "Transcode failed: could not open output file ('" + outPath + "') .", e);
                    caughtException = e;
                } catch (InterruptedException e) {
                    Log.i(TAG, "Cancel transcode video file.", e);
                    caughtException = e;
                } catch (RuntimeException e) {
                    Log.e(TAG, "Fatal error while transcoding, this might be invalid format or bug in engine or Android.", e);
                    caughtException = e;
                }

                // The captured variable must be final for the anonymous Runnable, so the result is
                // copied here.
                final Exception exception = caughtException;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (exception == null) {
                            listener.onTranscodeCompleted();
                        } else {
                            // A null reference means the Future was not yet stored, and the error
                            // is then reported as a failure rather than a cancel.
                            Future<Void> future = futureReference.get();
                            if (future != null && future.isCancelled()) {
                                listener.onTranscodeCanceled();
                            } else {
                                listener.onTranscodeFailed(exception);
                            }
                        }
                    }
                });

                // Rethrowing after the post makes Future.get throw an ExecutionException that
                // wraps this same exception, while the listener is still notified.
                if (caughtException != null) {
                    throw caughtException;
                }
                return null;
            }
        });
        futureReference.set(future);
        return future;
    }
}
