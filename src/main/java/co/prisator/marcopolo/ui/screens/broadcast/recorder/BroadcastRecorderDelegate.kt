/*
 * Callbacks a recorder sends its host: recording start, dismissal, recording-state changes and
 * haptic requests.
 */
package co.prisator.marcopolo.ui.screens.broadcast.recorder

import co.prisator.marcopolo.models.VideoResponse

interface BroadcastRecorderDelegate {
    fun onStartRecording(videoResponse: VideoResponse)
    fun onDismiss()
    fun isRecording(isRecording: Boolean)
    fun triggerHapticFeedback()
}
