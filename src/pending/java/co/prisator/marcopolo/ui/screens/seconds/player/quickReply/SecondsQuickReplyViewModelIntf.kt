/*
 * Defines the quick-reply view model as seen by the UI: observable state, timer and recording
 * Properties, plus the gesture, keyboard and send actions that drive them.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.quickReply

import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.Second

@Suppress("PrivatePropertyName")
interface SecondsQuickReplyViewModelIntf {
    /**
     * The UI observes these Properties, which the implementation may set from timer threads.
     */
    val quickReplyConfiguration: Property<QuickReplyState>
    val timeInMillis: Property<Long>
    val playingSecond: Property<Second?>
    val playbackTimeinMillis: Property<Long>
    val recording: Property<Boolean>

    fun startAudioPlayback()
    fun determineRecordingStateWithTapTime(tapTimeMs: Long)
    fun clearPlaybackTimer()
    fun startRecordingTimer()
    fun updateKeyboardHeight(keyboardHeight: Int)
    fun sendAudioReply()
    fun sendTextReply(secondText: String)
    fun startRecording()
    fun stopRecording()
    fun resetPlaybackAndRecordState()
}
