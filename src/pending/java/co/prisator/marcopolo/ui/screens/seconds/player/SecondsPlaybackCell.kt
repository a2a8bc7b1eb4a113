/*
 * A FrameLayout cell for the playback strip that shows one Second's image, or just an empty border
 * when its view model marks it blank. Nothing is bound until configure is called. configure
 * attaches a SecondsPlaybackCellViewModel and binds its second, blank and selected properties
 * through one ViewObservable, so each change in those properties updates the image, the debug
 * overlays and the selection border.
 */
package co.prisator.marcopolo.ui.screens.seconds.player

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsPlaybackCellBinding
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.models.Second
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageViewModel

class SecondsPlaybackCell @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var _viewModel: SecondsPlaybackCellViewModel? = null

    private val _viewBinding = SecondsPlaybackCellBinding.inflate(LayoutInflater.from(context), this)

    private val playbackImage get() = _viewBinding.secondsPlaybackCellImg
    private val playbackImageLayout get() = _viewBinding.secondsPlaybackCellImgLayout
    private val playbackImageInternalLayout get() = _viewBinding.secondsPlaybackCellImgLayoutInternal
    private val debugText get() = _viewBinding.secondsPlaybackCellDebug
    private val downloadedIndicator get() = _viewBinding.secondsPlaybackCellDownloadedDebug
    private val blankCellBorder get() = _viewBinding.secondsPlaybackCellEmptyBorder

    private val _secondsImageViewModel = SecondsImageViewModel(null, true)
    private val _viewObservable = ViewObservable(this)

    init {
        // The right padding makes the gap between neighbouring cells. It is applied once at
        // construction, so it does not depend on configure.
        _viewBinding.root.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.seconds_playback_space_between_cells), 0)
    }

    fun configure(viewModel: SecondsPlaybackCellViewModel) {
        _viewModel = viewModel
        playbackImage.setViewModel(_secondsImageViewModel)

        // Old bindings are dropped before the new ones are added, so a reused cell stops reacting
        // to the properties of a previously configured view model.
        _viewObservable.unbindAll()
        _viewObservable.bind(_viewModel?.getSecond()) { second ->
            if (second != null) {
                playbackImage.setPlaceholder(R.drawable.seconds_playback_fallback)
                _secondsImageViewModel.setSecond(second)
                if (FeatureManager.secondsShowIDAndroid.get()) {
                    debugText.text = second.sxid
                    debugText.visibility = View.VISIBLE
                }
                // The indicator is visible only when the feature flag is on and the second is not
                // yet downloaded. For example, with the flag on and isDownloaded false, it is
                // VISIBLE; if either the flag is off or isDownloaded is true, it is GONE.
                downloadedIndicator.visibility = if (!FeatureManager.showDownloadedAndroid.get() || second.isDownloaded) View.GONE else View.VISIBLE
            }
        }

        _viewObservable.bind(_viewModel?.isBlankCell()) { isBlank ->
            playbackImageLayout.visibility = if (isBlank) GONE else VISIBLE
            blankCellBorder.visibility = if (isBlank) VISIBLE else GONE
        }

        _viewObservable.bind(_viewModel?.isSelected()) { isSelected ->
            val params = playbackImageInternalLayout.layoutParams as ViewGroup.MarginLayoutParams
            if (isSelected) {
                playbackImageLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_seconds_playback_selected_border)
                // These margins are raw pixels. Insetting the inner layout by 6 instead of 1
                // leaves a wider strip of the outer layout's border background showing around the
                // image.
                params.setMargins(6, 6, 6, 6)
            } else {
                playbackImageLayout.background = ContextCompat.getDrawable(context, R.drawable.bg_seconds_playback_background)
                params.setMargins(1, 1, 1, 1)
            }
            // Changing fields of the existing layout params does not trigger a layout pass by
            // itself, so one is requested explicitly.
            playbackImageInternalLayout.requestLayout()
        }
    }

    /**
     * This is null before configure is called, and also when the bound second is null, as it is
     * for a blank cell.
     */
    val second: Second?
        get() = _viewModel?.getSecond()?.get()

    val cellViewModel: SecondsPlaybackCellViewModel?
        get() = _viewModel
}
