/*
 * Moves a playing video to background audio playback and back. Implementers supply the player
 * fragment, the enabled flag and isPlaying(). switchToBackgroundPlayback then updates the platform
 * flag, the fragment, the enabled flag and analytics, in that order.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.annotation.MainThread

import co.prisator.hbmx.PlatformImpl
import co.prisator.hbmx.VideoPlaybackState
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.player.VideoPoloPlayerFragment

interface BackgroundAudioPlaybackCoordinator {
    val playerFragment: VideoPoloPlayerFragment

    /**
     * Whether background audio playback has been enabled for this coordinator.
     */
    var backgroundAudioPlaybackEnabled: Boolean

    /**
     * This is true only when both the flag and isPlaying() are true, so a flag left set after
     * playback stops gives false.
     */
    fun backgroundPlaybackInProgress(): Boolean = backgroundAudioPlaybackEnabled && isPlaying()

    fun isPlaying(): Boolean

    fun isStalled(): Boolean = (playerFragment.configuration.get() == VideoPoloPlayerFragment.Configuration.BUFFERING)

    @MainThread
    fun switchToBackgroundPlayback(enable: Boolean) {
        // Move playing video to background playback or back.
        if (SubscriptionPlanFeatures().isBackgroundAudioEnabled && isPlaying() && !isStalled()) {
            val backgroundPlaybackInProgress =
                (playerFragment.currentPlaybackState == VideoPlaybackState.PLAYING) && enable
            PlatformImpl.backgroundAudioEngaged = backgroundPlaybackInProgress

            playerFragment.switchToBackgroundPlayback(enable)
            // The flag changes only when the guard passes, so a call made while buffering leaves
            // it as it was.
            backgroundAudioPlaybackEnabled = enable

            if (enable) {
                val backgroundAudioUsedForCurrentMessage =
                    Analytics.instance?.plus?.backgroundAudioUsedForCurrentMessage() ?: false
                // The value equals backgroundPlaybackInProgress OR the stored flag, so the flag is
                // never cleared here. In progress false and stored true gives true, and both false
                // gives false.
                Analytics.instance?.plus?.setBackgroundAudioUsedForCurrentMessage(
                    !((backgroundPlaybackInProgress == false) && (backgroundAudioUsedForCurrentMessage == false))
                )
            }
        }
    }
}
