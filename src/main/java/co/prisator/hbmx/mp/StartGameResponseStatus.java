/*
 * Outcome of a start-game request, carried in StartGameResponse.mStatus.
 */
package co.prisator.hbmx.mp;

public enum StartGameResponseStatus {
    COMPLETE,
    ERROR;
}
