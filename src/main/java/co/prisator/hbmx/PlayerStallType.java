package co.prisator.hbmx;

/**
 * Why a video player is stalled, if it is.
 */
public enum PlayerStallType {
    NONE,
    BUFFERING,
    WAITING_FOR_CONTENT
}
