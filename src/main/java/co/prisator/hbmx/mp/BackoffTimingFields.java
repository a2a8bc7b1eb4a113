/*
 * Names the three fields of BackoffTimingAttributes, one constant each, so a commit can select
 * which fields to write.
 */
package co.prisator.hbmx.mp;

public enum BackoffTimingFields {
    RETRY_TIME,
    BACKOFF_SECONDS,
    FAILURE_COUNT,
}
