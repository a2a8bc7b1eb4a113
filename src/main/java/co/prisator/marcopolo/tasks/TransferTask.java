/*
 * Base for runnable transfer jobs. Subclasses supply runTask and choose in queue(delay) where to
 * schedule themselves, and queue() schedules with no delay.
 */
package co.prisator.marcopolo.tasks;

import java.util.concurrent.ScheduledFuture;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class TransferTask implements Runnable {

    private static final Logger Log = LoggerFactory.getLogger(TransferTask.class);

    public ScheduledFuture queue() {
        return queue(0L);
    }

    public abstract ScheduledFuture queue(long delay);

    protected abstract void runTask();

    @Override
    public void run() {
        try {
            runTask();
        } catch (Throwable exception) {
            Log.error("Failed to run task synchronously", exception);
            throw new RuntimeException(exception);
        }
    }
}
