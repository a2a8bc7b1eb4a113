/*
 * Outcome of removing a family group member, from success to network and unknown errors.
 */
package co.prisator.hbmx.mp;

public enum RemoveFamilyGroupMemberStatus {
    NO_ERROR,
    UNABLE_TO_REMOVE_MEMBER,
    NETWORK_ERROR,
    UNKNOWN_ERROR,
    UNKNOWN_SERVER_ERROR,
    UNKNOWN_CLIENT_ERROR
}
