/*
 * Exposes the playback mute state as an observable flow and as a snapshot, with setters.
 */
package co.prisator.hbmx

import kotlinx.coroutines.flow.StateFlow

interface HbmxAudioManager {
    fun isMuted(): StateFlow<Boolean>
    fun getIsMuted(): Boolean
    fun toggleMute()
    fun mute(isMuted: Boolean)
}
