/*
 * Wraps a cause as an HbmxException, passing the message twice and a fixed "queue-name" string.
 */
package co.prisator.hbmx.tasks;

import co.prisator.hbmx.HbmxException;

public class SerialQueueRuntimeException extends HbmxException {
    public SerialQueueRuntimeException(final String message, final Throwable exception) {
        super(message, "queue-name", message, exception);
    }
}
