package co.prisator.common.rx;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import co.prisator.hbmx.PlatformUtils;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.internal.schedulers.ScheduledAction;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Rx scheduler whose workers post actions to the main thread; all workers share one main-looper
 * Handler.
 */
public final class MainThreadScheduler extends Scheduler {
  private static final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * Returns a worker that performs work on the main thread.
   *
   * @return a Worker representing a serial queue of actions to be executed
   */
  @Override
  @NonNull
  public Worker createWorker() {
    return new InnerMainThreadScheduler();
  }

  public static class InnerMainThreadScheduler extends Scheduler.Worker {
    private final CompositeSubscription compositeSubscription = new CompositeSubscription();

    private InnerMainThreadScheduler() {}

    /**
     * Unsubscribes all actions scheduled on this Worker.
     */
    @Override
    public void unsubscribe() {
      compositeSubscription.unsubscribe();
    }

    /**
     * Returns true if unsubscribe() has been called.
     */
    @Override
    public boolean isUnsubscribed() {
      return compositeSubscription.isUnsubscribed();
    }

    /**
     * Schedules an Action for execution at some point in the future. Runs it immediately if
     * already on the main thread and no delay is requested.
     *
     * @param action An Action to schedule
     * @param delayTime A time delay to wait before executing the action, where unit is the time
     *     unit
     * @param unit The time unit of {@code delayTime}
     * @return a Subscription to be able to unsubscribe the action (cancel it if not executed)
     */
    @Override
    public Subscription schedule(Action0 action, long delayTime, TimeUnit unit) {
      if (compositeSubscription.isUnsubscribed()) {
        return Subscriptions.unsubscribed();
      }
      // Undelayed work already on the main thread runs inline, before schedule returns; the
      // returned subscription cancels nothing and is not tracked by this worker.
      if (PlatformUtils.isRunningOnMain() && delayTime == 0) {
        action.call();
        return new Subscription() {
          @Override
          public void unsubscribe() {

          }

          @Override
          public boolean isUnsubscribed() {
            return false;
          }
        };
      }
      // Links the action to the worker both ways, so unsubscribing the worker unsubscribes the
      // action, and its own unsubscribe calls removeCallbacks on the shared handler.
      final ScheduledAction action1 = new ScheduledAction(action);
      action1.addParent(compositeSubscription);
      compositeSubscription.add(action1);
      action1.add(
          Subscriptions.create(
              () -> handler.removeCallbacks(action1)
          )
      );

      // Delay is converted to whole milliseconds, so sub-millisecond delays truncate to zero.
      handler.postDelayed(action1, unit.toMillis(delayTime));

      return action1;
    }

    /**
     * Schedules an Action for execution.
     *
     * @param action Action to schedule
     * @return a Subscription to be able to unsubscribe the action (cancel it if not executed)
     */
    @Override
    public Subscription schedule(Action0 action) {
      return schedule(action, 0, TimeUnit.MILLISECONDS);
    }
  }
}
