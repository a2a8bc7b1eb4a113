/*
 * Plays one local audio file through MediaPlayer and tells the delegate when playback starts and
 * finishes; a file that fails to load still gets a finish callback, so the delegate always sees
 * start followed by finish.
 */
package co.prisator.marcopolo.ui.screens.seconds.player.quickReply

import android.media.MediaPlayer
import co.prisator.marcopolo.utils.log

class AudioPlaybackController : AudioPlaybackControllerIntf {
    private var _player: MediaPlayer? = null


    override var delegate: AudioPlaybackControllerDelegate? = null


    override fun play(file: String) {
        delegate?.didStartAudioPlayback()

        try {
            // The previous player is released before a new one is made, so a second play replaces
            // the first.
            _player?.release()
            _player = MediaPlayer()
            _player?.setDataSource(file)
            _player?.prepare()
            _player?.setOnCompletionListener { delegate?.didFinishAudioPlayback() }
            _player?.start()
        } catch (throwable: Throwable) {
            this.log.info("media player failed to play $file")
            delegate?.didFinishAudioPlayback()
        }
    }

    override fun stop() {
        _player?.release()
        delegate?.didFinishAudioPlayback()
    }
}
