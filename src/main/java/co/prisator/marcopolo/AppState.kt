/*
 * Read-only flags for whether the app is in the foreground, playing or recording.
 */
package co.prisator.marcopolo

interface AppState {
    val isInForeground: Boolean
    val isPlaying: Boolean
    val isRecording: Boolean
}
