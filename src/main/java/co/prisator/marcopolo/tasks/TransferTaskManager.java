/*
 * Wraps a ScheduledThreadPoolExecutor whose threads are named after the manager. Tasks in this
 * package hand themselves to queue, which runs each one once after a delay in milliseconds.
 */
package co.prisator.marcopolo.tasks;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TransferTaskManager {

    private static final Logger Log = LoggerFactory.getLogger(TransferTaskManager.class);

    protected final ScheduledThreadPoolExecutor _queue;

    protected TransferTaskManager(String name, int parallelism) {
        // parallelism becomes the executor's core pool size, so at most that many tasks run at
        // once.
        _queue = new ScheduledThreadPoolExecutor(parallelism, new NamedThreadFactory(name));
    }

    /**
     * Package-private, so only tasks in this package reach it. An exception thrown by the task is
     * held in the returned future rather than ending a pool thread.
     */
    ScheduledFuture<?> queue(final TransferTask runnable, long delay) {
        return _queue.schedule(runnable, delay, TimeUnit.MILLISECONDS);  // dispatch in delay milliseconds
    }

    private static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger(1);
        private final String _name;

        public NamedThreadFactory(String name){
            _name = name;
        }

        @Override
        public Thread newThread(final Runnable runnable) {

            // Threads are numbered from 1 in creation order. For example, the name "User Icon
            // Upload" gives "User Icon Upload - 1" and then "User Icon Upload - 2".
            return new Thread(_name + " - " + mCount.getAndIncrement()) {
                @Override
                public void run() {
                    try {
                        runnable.run();
                    } catch (Throwable t) {
                        throw new RuntimeException(t);
                    }
                }
            };
        }
    }
}
