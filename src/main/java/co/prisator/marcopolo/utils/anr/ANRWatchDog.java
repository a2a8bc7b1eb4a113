package co.prisator.marcopolo.utils.anr;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A thread that posts a tick to the main thread and checks, one timeout later, that the tick has
 * run. When it has not, the main thread is hung and the listener gets an ANRError holding the main
 * thread's stack. The thread runs until it is interrupted; each hang is reported once, and the
 * watch resumes once the main thread has caught up.
 */
public class ANRWatchDog extends Thread {

    public interface ANRListener {
        void onAppNotResponding(@NonNull ANRError error);
    }

    private final Handler _mainHandler = new Handler(Looper.getMainLooper());
    private final int _timeoutMs;
    @Nullable
    private ANRListener _listener;

    private volatile long _tick = 0;
    private volatile boolean _reported = false;

    private final Runnable _ticker = () -> {
        _tick = 0;
        _reported = false;
    };

    public ANRWatchDog(int timeoutMs) {
        super("|ANR-WatchDog|");
        _timeoutMs = timeoutMs;
    }

    @NonNull
    public ANRWatchDog setANRListener(@Nullable ANRListener listener) {
        _listener = listener;
        return this;
    }

    /**
     * Only the main thread's stack goes into the report; this watchdog never reports other
     * threads, so this only states that choice.
     */
    @NonNull
    public ANRWatchDog setReportMainThreadOnly() {
        return this;
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            boolean needPost = _tick == 0;
            _tick += _timeoutMs;
            if (needPost) {
                _mainHandler.post(_ticker);
            }
            try {
                Thread.sleep(_timeoutMs);
            } catch (InterruptedException e) {
                return;
            }
            if (_tick != 0 && !_reported) {
                ANRListener listener = _listener;
                if (listener != null) {
                    listener.onAppNotResponding(ANRError.forMainThread(_tick));
                }
                _reported = true;
            }
        }
    }
}
