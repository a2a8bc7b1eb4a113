/*
 * Transmission speed constants, declared as FULLSPEED, LTE, THREEG, NONE.
 */
package co.prisator.hbmx.mp;

public enum TransmissionSpeed {
    FULLSPEED,
    LTE,
    THREEG,
    NONE,
}
