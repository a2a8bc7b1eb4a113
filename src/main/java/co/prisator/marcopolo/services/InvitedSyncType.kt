/*
 * Enumerates three invited-sync states: UNKNOWN, INVITED and JOINED.
 */
package co.prisator.marcopolo.services

enum class InvitedSyncType {
    UNKNOWN, INVITED, JOINED
}
