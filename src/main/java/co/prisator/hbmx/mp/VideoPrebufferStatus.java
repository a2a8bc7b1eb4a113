/*
 * Lists the twelve states a video prebuffer can report, from none through completion, limits and
 * failure.
 */
package co.prisator.hbmx.mp;

public enum VideoPrebufferStatus {
    NONE ,
    IN_PROGRESS ,
    TIME_LIMIT_EXCEEDED ,
    COUNT_LIMIT_EXCEEDED ,
    LOW_POWER_ENABLED ,
    PURGED ,
    COMPLETE ,
    INTERRUPTED ,
    ERROR ,
    BATTERY_TOO_LOW ,
    BATTERY_CRITICAL ,
    RSTOR
}
