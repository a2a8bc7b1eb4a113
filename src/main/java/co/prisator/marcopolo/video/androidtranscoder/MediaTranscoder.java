/*
 * Runs transcodes as background jobs and reports back through a Listener. Both transcodeVideo
 * overloads wrap their input in a Source that opens a FileDescriptor and later closes it, then
 * hand it to transcode. transcode queues a MediaTranscoderEngine run on a single worker thread.
 * The outcome and each progress value are posted to a Handler, and the returned Future lets the
 * caller wait for the job or cancel it.
 */
package co.prisator.marcopolo.video.androidtranscoder;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import co.prisator.marcopolo.video.androidtranscoder.engine.MediaTranscoderEngine;
import co.prisator.marcopolo.video.androidtranscoder.format.MediaFormatStrategy;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Transcodes a video file (or content Uri) into an MP4 file with the formats a strategy chooses,
 * on one background worker at a time. Progress and the result reach the listener on the calling
 * thread's looper, or on the main looper when the caller has none.
 */
public class MediaTranscoder {
    private static final String TAG = "MediaTranscoder";
    /**
     * volatile, so the double-checked lazy creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile MediaTranscoder sMediaTranscoder;

    /** Listener for transcoding progress and result. */
    public interface Listener {
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    /**
     * No core threads, at most one thread and an unbounded queue: submitted transcodes run one
     * after another on a single worker, which ends after 60 idle seconds and is started again for
     * the next job.
     */
    private final ThreadPoolExecutor mExecutor = new ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), r -> new Thread(r, "MediaTranscoder-Worker"));

    private MediaTranscoder() {
    }

    public static MediaTranscoder getInstance() {
        if (sMediaTranscoder == null) {
            // The second check, made inside the lock, stops two threads that both saw null from
            // creating two instances.
            synchronized (MediaTranscoder.class) {
                if (sMediaTranscoder == null) {
                    sMediaTranscoder = new MediaTranscoder();
                }
            }
        }
        return sMediaTranscoder;
    }

    /**
     * The stream is kept in the Source so close() can close it after the job; it stays null when
     * the FileInputStream constructor threw.
     */
    public Future<Void> transcodeVideo(final String inPath, final String outPath,
            final MediaFormatStrategy outFormatStrategy, final Listener listener) {
        return transcode(outPath, outFormatStrategy, listener, new Source() {
            private FileInputStream stream;

            @Override
            public FileDescriptor open() throws IOException {
                stream = new FileInputStream(inPath);
                return stream.getFD();
            }

            @Override
            public void close() throws IOException {
                if (stream != null) {
                    stream.close();
                }
            }
        });
    }

    /**
     * Opens the Uri read-only through the content resolver; a null descriptor becomes an
     * IOException, which the job reports as a failure.
     */
    public Future<Void> transcodeVideo(final Context context, final Uri uri, final String outPath,
            final MediaFormatStrategy outFormatStrategy, final Listener listener) {
        return transcode(outPath, outFormatStrategy, listener, new Source() {
            private ParcelFileDescriptor descriptor;

            @Override
            public FileDescriptor open() throws IOException {
                descriptor = context.getContentResolver().openFileDescriptor(uri, "r");
                if (descriptor == null) {
                    throw new IOException("Cannot open " + uri);
                }
                return descriptor.getFileDescriptor();
            }

            @Override
            public void close() throws IOException {
                if (descriptor != null) {
                    descriptor.close();
                }
            }
        });
    }

    /**
     * Both methods are called on the worker, inside the job; close() runs in a finally block, so
     * it also runs when open() threw.
     */
    private interface Source {
        FileDescriptor open() throws IOException;

        void close() throws IOException;
    }

    private Future<Void> transcode(final String outPath, final MediaFormatStrategy strategy,
            final Listener listener, final Source source) {
        // The looper is read on the calling thread before submission; a caller with no looper,
        // such as a plain worker thread, gets its callbacks on the main thread.
        Looper looper = Looper.myLooper();
        final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
        // The job needs its own Future to tell a cancel from a failure, but that Future exists
        // only once submit returns, so it is passed in through this reference and set after
        // submit.
        final AtomicReference<Future<Void>> futureReference = new AtomicReference<>();
        final Future<Void> future = mExecutor.submit(() -> {
            Exception caughtException = null;
            try {
                MediaTranscoderEngine engine = new MediaTranscoderEngine();
                // Each progress value is posted rather than called directly, so the listener never
                // runs on the worker.
                engine.setProgressCallback(progress -> handler.post(() -> listener.onTranscodeProgress(progress)));
                engine.setDataSource(source.open());
                engine.transcodeVideo(outPath, strategy);
            } catch (IOException e) {
                Log.w(TAG, "Transcode failed: input or output file could not be opened.", e);
                caughtException = e;
            } catch (InterruptedException e) {
                Log.i(TAG, "Cancel transcode video file.", e);
                caughtException = e;
            } catch (RuntimeException e) {
                Log.e(TAG, "Fatal error while transcoding.", e);
                caughtException = e;
            } finally {
                try {
                    source.close();
                } catch (IOException e) {
                    Log.w(TAG, "Input could not be closed.", e);
                }
            }
            final Exception exception = caughtException;
            handler.post(() -> {
                if (exception == null) {
                    listener.onTranscodeCompleted();
                } else {
                    // The reference is null while submit has not yet returned, and the exception
                    // is then reported as a failure.
                    Future<Void> submitted = futureReference.get();
                    if (submitted != null && submitted.isCancelled()) {
                        listener.onTranscodeCanceled();
                    } else {
                        listener.onTranscodeFailed(exception);
                    }
                }
            });
            // Rethrown so that Future.get fails with it as the cause of an ExecutionException,
            // besides the listener call.
            if (exception != null) {
                throw exception;
            }
            return null;
        });
        futureReference.set(future);
        return future;
    }
}
