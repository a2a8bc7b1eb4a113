/*
 * Looks a row up and creates it only when the lookup finds none; subclasses supply query() and
 * create(). With the default TRUE state, a first query runs on the task's own thread and returns
 * early on a hit. On a miss, or with FALSE, the query runs again inside a HIGH priority queue
 * task, which calls create() only if that query is still null.
 */
package co.prisator.marcopolo.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import co.prisator.hbmx.tasks.PriorityQueueTask;
import co.prisator.hbmx.tasks.Task;

abstract class QueryOrCreateTask<T> extends Task<T> {
    public enum PreemptiveQueryState { TRUE, FALSE }

    @NonNull
    private final PreemptiveQueryState _preemptiveQueryState;

    public QueryOrCreateTask(@NonNull final PreemptiveQueryState preemptiveQueryState) {
        _preemptiveQueryState = preemptiveQueryState;
    }

    public QueryOrCreateTask() {
        this(PreemptiveQueryState.TRUE);
    }

    @Nullable
    public abstract T query();

    @NonNull
    public abstract T create();

    @Override
    public T access() {
        if (PreemptiveQueryState.TRUE == _preemptiveQueryState) {
            T result = query();
            if (null != result) {
                return result;
            }
        }

        return new PriorityQueueTask<T>(PriorityQueueTask.Priority.HIGH) {
            @Override
            public T access() {
                T result = query();
                return (null == result ? create() : result);
            }
        }.submit().get();
    }
}
