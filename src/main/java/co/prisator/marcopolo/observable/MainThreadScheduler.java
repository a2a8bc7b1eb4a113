/*
 * An RxJava 1 Scheduler whose workers run actions on the Android main thread. Each worker tracks
 * its pending actions in a CompositeSubscription, so unsubscribing the worker cancels everything
 * it still has scheduled. An undelayed action scheduled from the main thread runs inline instead
 * of being posted.
 */
package co.prisator.marcopolo.observable;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import co.prisator.hbmx.PlatformUtils;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.internal.schedulers.ScheduledAction;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

// Scheduler that executes actions on the main thread, using PlatformUtils.runOnMain.

public final class MainThreadScheduler extends Scheduler {

    /**
     * One handler on the main looper, shared by all workers, used here only to remove callbacks
     * when a scheduled action is cancelled.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    @NonNull
    public Worker createWorker() {
        return new InnerMainThreadScheduler();
    }

    public static class InnerMainThreadScheduler extends Worker {

        private final CompositeSubscription compositeSubscription = new CompositeSubscription();

        private InnerMainThreadScheduler() {}

        @Override
        public void unsubscribe() {
            compositeSubscription.unsubscribe();
        }

        @Override
        public boolean isUnsubscribed() {
            return compositeSubscription.isUnsubscribed();
        }

        @Override
        public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
            // special case optimization -- if we are on main and no delay, can execute immediately.
            if (PlatformUtils.isRunningOnMain() && delayTime == 0) {
                // Runs synchronously before returning, so the returned subscription has nothing to
                // cancel and never reports itself unsubscribed.
                action.call();
                return new Subscription() {
                    @Override
                    public boolean isUnsubscribed() {
                        return false;
                    }

                    @Override
                    public void unsubscribe() {

                    }
                };
            }

            ScheduledAction scheduledAction = new ScheduledAction(action);
            // Links the action and the worker's composite both ways, so unsubscribing the worker
            // also cancels this action.
            scheduledAction.addParent(compositeSubscription);
            compositeSubscription.add(scheduledAction);
            // On cancellation, removes scheduledAction from the shared main-looper handler's
            // queue.
            scheduledAction.add(Subscriptions.create(() -> handler.removeCallbacks(scheduledAction)));

            // The delay is converted to whole milliseconds, e.g. 2 SECONDS becomes 2000 ms; a
            // sub-millisecond delay truncates to 0 but is still posted, since the inline path
            // above needs delayTime itself to be 0.
            PlatformUtils.runOnMain(scheduledAction, Duration.ofMillis(unit.toMillis(delayTime)));
            return scheduledAction;
        }

        @Override
        public Subscription schedule(Action0 action) {
            // A zero delay, so a call made on the main thread runs the action immediately.
            return schedule(action, 0, TimeUnit.MILLISECONDS);
        }
    }
}
