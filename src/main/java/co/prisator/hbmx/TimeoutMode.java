/*
 * Three constants, READ, WRITE and BOTH; no behavior is attached to them here.
 */
package co.prisator.hbmx;

public enum TimeoutMode {
    READ,
    WRITE,
    BOTH
}
