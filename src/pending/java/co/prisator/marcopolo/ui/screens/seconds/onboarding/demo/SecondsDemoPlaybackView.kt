/*
 * Embeds a `SecondsPlayerView` for demo playback and relays its back press to a playback delegate.
 * `configure` must be called first because `_playbackViewModel` is lateinit. Without it,
 * `setBackConfiguration`, `setSelectedAlbumAndData` and `didHide` throw. `willShow` starts the
 * player and keeps the screen on. `didHide` unsubscribes the view model, deactivates the player
 * and lets the screen turn off again.
 */
package co.prisator.marcopolo.ui.screens.seconds.onboarding.demo

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.databinding.SecondsDemoPlaybackViewBinding
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackViewDelegate
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlaybackViewModel
import co.prisator.marcopolo.ui.screens.seconds.player.SecondsPlayerView
import co.prisator.marcopolo.utils.ActivityUtils
import co.prisator.marcopolo.utils.pass

class SecondsDemoPlaybackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
  private lateinit var _playbackViewModel: SecondsPlaybackViewModel
  /**
   * Inflates the layout straight into this `ConstraintLayout` as its child.
   */
  private val _viewBinding = SecondsDemoPlaybackViewBinding.inflate(LayoutInflater.from(context), this, true)
  private val _playbackPlayer get() = _viewBinding.secondsDemoPlayerViewPlayer
  private var _delegate: SecondsPlaybackViewDelegate? = null

  fun configure(delegate: SecondsPlaybackViewDelegate, vm: SecondsPlaybackViewModel) {
    _delegate = delegate
    _playbackViewModel = vm
    // Selection, header and play-all events are ignored here, and only back presses reach the
    // delegate.
    _playbackPlayer.configure(_playbackViewModel, delegate, object : SecondsPlayerView.SecondsPlayerViewDelegate {
      override fun onSecondSelected() = pass

      override fun onHeaderClicked() = pass

      override fun finishedPlayAll() = pass

      override fun onBackPressed() {
        _delegate?.backPressed()
      }
    })
  }

  fun setBackConfiguration(backConfiguration: SecondsPlaybackViewModel.BackConfiguration) {
    _playbackViewModel.setBackConfiguration(backConfiguration)
  }

  fun setSelectedAlbumAndData(album: SecondsSubscription) {
    // The player receives the album before the view model enters the subscription.
    _playbackPlayer.setSelectedAlbumAndData(album)
    _playbackViewModel.enterSubscription(album)
  }

  @MainThread
  fun willShow() {
    PlatformUtils.AssertMainThread()

    _playbackPlayer.willShow()
    // Stays on until `didHide` turns it off.
    ActivityUtils.setKeepScreenOn(true)
  }

  fun didBecomeActive() {
    _playbackPlayer.didBecomeActive()
  }

  fun willBecomeInactive() {
    _playbackPlayer.willBecomeInactive()
  }

  @MainThread
  fun didHide() {
    PlatformUtils.AssertMainThread()

    // Hiding also calls `willBecomeInactive` itself, so the player is deactivated even if the
    // caller skipped that step.
    _playbackViewModel.secondsControllerSubscriptions.unsubscribe()
    _playbackPlayer.willBecomeInactive()
    ActivityUtils.setKeepScreenOn(false)
  }
}
