/*
 * Three sharing modes; UNKNOWN is declared first, so its ordinal is 0.
 */
package co.prisator.hbmx.mp;

public enum BroadcastSharingType {
    UNKNOWN,
    INVITE_ONLY,
    CURRENT_CONNECTIONS,
}
