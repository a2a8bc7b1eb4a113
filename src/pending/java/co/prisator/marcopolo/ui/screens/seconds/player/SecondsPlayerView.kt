package co.prisator.marcopolo.ui.screens.seconds.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.databinding.SecondsPlayerViewBinding
import co.prisator.marcopolo.models.SecondsSubscription
import co.prisator.marcopolo.observable.ViewObservable

/**
 * The player part of the Seconds playback screens (seconds_player_view): buffering indicator, the
 * playing second's card and an error overlay. It is the playback view model's delegate and hands
 * finishing play-all on to its SecondsPlayerViewDelegate. Call configure before the other methods.
 */
class SecondsPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), SecondsPlaybackViewModel.SecondsPlaybackViewModelDelegate {

    interface SecondsPlayerViewDelegate {
        fun onSecondSelected()
        fun onBackPressed()
        fun onHeaderClicked()
        fun finishedPlayAll()
    }

    private val _viewBinding = SecondsPlayerViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val _viewObservable = ViewObservable(this)
    private var _viewModel: SecondsPlaybackViewModel? = null
    private var _playbackViewDelegate: SecondsPlaybackViewDelegate? = null
    private var _delegate: SecondsPlayerViewDelegate? = null
    private var _album: SecondsSubscription? = null

    fun configure(
        viewModel: SecondsPlaybackViewModel,
        playbackViewDelegate: SecondsPlaybackViewDelegate,
        delegate: SecondsPlayerViewDelegate
    ) {
        _viewModel = viewModel
        _playbackViewDelegate = playbackViewDelegate
        _delegate = delegate
        viewModel.delegate = this
        _viewBinding.playbackErrorOverlay.visibility = View.GONE
        _viewObservable.bind(viewModel.isBuffering) { isBuffering: Boolean ->
            _viewBinding.bufferingIndicator.visibility = if (isBuffering) View.VISIBLE else View.GONE
        }
        _viewObservable.bind(viewModel.playingSecond) { second ->
            _viewBinding.playbackErrorOverlay.visibility = View.GONE
            if (second != null) {
                _delegate?.onSecondSelected()
            }
        }
        _viewBinding.currentPlayingSecondContentView.root.setOnClickListener { _delegate?.onHeaderClicked() }
    }

    /** A null album means my own seconds. */
    fun setSelectedAlbumAndData(album: SecondsSubscription?) {
        _album = album
        val viewModel = _viewModel ?: return
        if (album == null) {
            viewModel.enterMySeconds()
        } else {
            viewModel.enterSubscription(album)
        }
    }

    fun willShow() {
        _viewModel?.playbackListViewModel?.startRequests()
    }

    fun didBecomeActive() {
        _viewModel?.setupPlayerAndStartPlayback()
    }

    fun willBecomeInactive() {
        _viewModel?.stopPlaybackAndTeardownPlayer()
        _viewModel?.playbackListViewModel?.stopRequests()
    }

    fun setTimelineVisibility(visible: Boolean) {
        _viewBinding.currentPlayingSecondContentView.root.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPlaybackPlayerVisibility(visible: Boolean) {
        _viewBinding.playerView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /** The newest second is the end of the list: recording starts from there. */
    fun smoothScrollToEndForRecord() {
        _viewModel?.stop()
    }

    override fun playbackError() {
        _viewBinding.playbackErrorOverlay.visibility = View.VISIBLE
    }

    override fun playbackErrorOverload() {
        _viewBinding.playbackErrorOverlay.visibility = View.VISIBLE
    }

    override fun finishedPlayAll() {
        _delegate?.finishedPlayAll()
    }
}
