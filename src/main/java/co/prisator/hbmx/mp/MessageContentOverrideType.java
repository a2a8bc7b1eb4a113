package co.prisator.hbmx.mp;

/**
 * Which media a message carries. Each documented value states what should be present alongside it.
 */
public enum MessageContentOverrideType {
    /**
     * Implies messageVideo should be present.
     */
    NONE,
    VIDEO_IMAGE,
    /**
     * No messageVideo or messageImage, but messageAudio should be
     * present.
     */
    AUDIO_ONLY,
    /**
     * This is a special video type to show HD videos in the home screen
     * carousel. It's an invisible sentinel value that we will filter in our table
     * watcher bridges to send to Android/iOS.
     */
    VIDEO_HD
}
