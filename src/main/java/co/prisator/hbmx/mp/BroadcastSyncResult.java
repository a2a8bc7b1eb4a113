/*
 * Outcome of a broadcast sync: UNKNOWN (ordinal 0) or SUCCESS (ordinal 1).
 */
package co.prisator.hbmx.mp;

public enum BroadcastSyncResult {
    UNKNOWN,  SUCCESS;
}
