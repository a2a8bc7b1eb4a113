/*
 * A single-method callback that produces a value of type T.
 */
package co.prisator.hbmx.tasks;

public interface TaskRunnable<T> {
    T access();
}
