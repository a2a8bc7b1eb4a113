/*
 * Three capture kinds, NEW, FULL_SYNC and UPDATE, declared in that order.
 */
package co.prisator.hbmx.mp;

public enum CaptureType {
    NEW,
    FULL_SYNC,
    UPDATE,
}
