/*
 * HbmxException for task failures; the one-argument form uses "Task" as its message.
 */
package co.prisator.hbmx.tasks;

import co.prisator.hbmx.HbmxException;

public class TaskRuntimeException extends HbmxException {
    public TaskRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }

    public TaskRuntimeException(Throwable cause) {
        this("Task", cause);
    }
}
