package co.prisator.marcopolo.utils.anr;

import android.os.Looper;

import androidx.annotation.NonNull;

/**
 * The error an ANRWatchDog reports: it carries the main thread's stack at the moment the hang was
 * seen, so a crash report shows where the main thread was stuck.
 */
public final class ANRError extends Error {

    private ANRError(@NonNull String message, @NonNull StackTraceElement[] mainThreadStack) {
        super(message);
        setStackTrace(mainThreadStack);
    }

    @NonNull
    static ANRError forMainThread(long durationMs) {
        Thread mainThread = Looper.getMainLooper().getThread();
        return new ANRError("Main thread blocked for " + durationMs + " ms", mainThread.getStackTrace());
    }
}
