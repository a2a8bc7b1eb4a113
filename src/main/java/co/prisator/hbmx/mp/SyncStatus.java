package co.prisator.hbmx.mp;

/**
 * Represents the status of a sync request response.
 */
public enum SyncStatus {
    /**
     * IN_PROGRESS and DELAYED are neither success nor failure. Order fixes ordinal().
     */
    SUCCEEDED,
    IN_PROGRESS,
    DELAYED,
    FAILED,
}
