/*
 * When the background audio service connects, this notifies the fragment's view model and installs
 * a delegate on the service. The delegate hands the service the fragment's lifecycle scope and
 * forwards resume, pause, stop, rewind, skip and seek commands to the fragment's playback fragment
 * and its player. Each delegate method reads the fragment's properties when it is called, not when
 * it is installed, so it acts on whichever player the fragment holds at that moment.
 */
package co.prisator.marcopolo.ui.screens.storageHub.playback

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import co.prisator.hbmx.VideoPlayerIntf
import co.prisator.hbmx.mp.AutoplayControllerIntf
import co.prisator.marcopolo.services.BackgroundAudioService
import java.time.Duration

internal class PlaybackAudioServiceConnection(
    private val fragment: StorageHubPlaybackFragment
) : BackgroundAudioService.Connection() {

    override fun onConnected(autoplayController: AutoplayControllerIntf, videoPlayer: VideoPlayerIntf) {
        // The view model is notified before the delegate is installed.
        fragment.viewModel.onBackgroundAudioServiceConnected()

        // Routes the background audio service's playback controls to the fragment's player
        fragment.backgroundAudioServiceConnection.service.delegate = object : BackgroundAudioService.Delegate {
            override fun lifecycleScope(): LifecycleCoroutineScope {
                // Work the service launches in this scope is cancelled when the fragment's
                // lifecycle is destroyed.
                return fragment.lifecycleScope
            }

            override fun resumePlayback() {
                fragment.playbackFragment.onResumePlayback()
            }

            override fun pausePlayback() {
                fragment.playbackFragment.pause(true)
            }

            override fun stopPlayback() {
                fragment.playbackFragment.stop()
            }

            override fun rewind() {
                fragment.playbackFragment.player.rewind()
            }

            override fun skipForward() {
                fragment.playbackFragment.player.skipForward()
            }

            override fun seekTo(pos: Long) {
                // The service passes a position in milliseconds; for example, 90000 becomes a
                // 90-second Duration.
                fragment.playbackFragment.player.player.position = Duration.ofMillis(pos)
            }
        }
    }
}
