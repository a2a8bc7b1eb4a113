/*
 * Single-value error type; UNKNOWN_ERROR is its only constant.
 */
package co.prisator.hbmx.mp;

public enum CloudLoginError {
    UNKNOWN_ERROR
}
