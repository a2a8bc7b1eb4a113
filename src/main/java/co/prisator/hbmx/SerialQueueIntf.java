/*
 * Contract for queuing RunnableIntf work now or after a Duration, and for shutting the queue down;
 * SerialTaskQueue implements it.
 */
package co.prisator.hbmx;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.time.Duration;

public interface SerialQueueIntf {
    void submit(@Nullable RunnableIntf runnable);

    void submitAfter(@Nullable RunnableIntf runnable, @NonNull Duration duration);

    void shutdown();
}
