/*
 * Callback that receives a task's result of type T through onResult.
 */
package co.prisator.hbmx.tasks;

public interface TaskResult<T> {
    void onResult(T result);
}
