/*
 * Hands HbmxException the thread trace, "anr-details", thread name and cause, in that order.
 */
package co.prisator.hbmx;

public class AnrRuntimeException extends HbmxException {

  public AnrRuntimeException(String threadName, String threadTrace, Throwable t) {
    super(threadTrace, "anr-details", threadName, t);
  }
}
