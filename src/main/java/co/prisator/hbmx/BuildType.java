/*
 * Enumerates the two build types, DEV and PROD, with no other state.
 */
package co.prisator.hbmx;

public enum BuildType {
    DEV,
    PROD,
}
