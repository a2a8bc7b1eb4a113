package co.prisator.hbmx;

/**
 * This enum type represents the various levels for log statements.
 */

public enum LogLevel {
    /**
     * Ordinals follow declaration order; reordering changes any value mapped by ordinal.
     */
    NON_FATAL,
    ERROR,
    WARN,
    INFO,
    DBG,
    TRACE,
    ;
}
