/*
 * Builds one album cell as a ConstraintLayout. The init block sizes the album and request images
 * to a square of cellImageSizePx and rounds the corners of the request image. After that, setAlbum
 * attaches a SecondsAlbumCellViewModel and binds its observable properties to the text, badge and
 * image views through ViewObservable. When a request is pending, the cell shows the request group
 * with the publisher's picture in place of the album image.
 */
package co.prisator.marcopolo.ui.screens.seconds.album

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.annotation.MainThread
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat

import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsAlbumBinding
import co.prisator.marcopolo.observable.ViewObservable
import co.prisator.marcopolo.ui.screens.seconds.SecondsImageView
import co.prisator.marcopolo.ui.widgets.imageviews.UserImageView

import com.facebook.drawee.generic.RoundingParams

@SuppressLint("ViewConstructor")
class SecondsAlbumCell(context: Context, cellImageSizePx: Int) : ConstraintLayout(context) {
    /**
     * Passing true for attachToParent inflates the layout's views straight into this cell, so the
     * binding's views are its children.
     */
    private val _viewBinding = SecondsAlbumBinding.inflate(LayoutInflater.from(context), this, true)

    private var _secondsAlbumCellViewModel: SecondsAlbumCellViewModel? = null
    /**
     * Holds the property bindings for this view; setAlbum clears them each time it attaches a new
     * view model.
     */
    private val _viewObservable = ViewObservable(this)

    private val albumName: TextView
        get() = _viewBinding.secondsAlbumCellName

    private val badge: TextView
        get() = _viewBinding.secondsAlbumCellBadge

    private val albumImage: SecondsImageView
        get() = _viewBinding.secondsAlbumCellImage

    private val requestAlbumImage: UserImageView
        get() = _viewBinding.secondsRequestAlbumCellImage

    private val albumRequestViewGroup: Group
        get() = _viewBinding.secondsAlbumCellRequestViewGroup

    init {
        // The inflated layout may not have set params. In that case square params are created;
        // otherwise the existing params are changed in place so the constraints from the layout
        // are kept.
        var layoutParams = albumImage.layoutParams as LayoutParams?
        if (layoutParams == null) {
            layoutParams = LayoutParams(cellImageSizePx, cellImageSizePx)
        } else {
            layoutParams.width = cellImageSizePx
            layoutParams.height = cellImageSizePx
        }
        albumImage.layoutParams = layoutParams
        // Both images get the same size and constraints, each in its own params object.
        requestAlbumImage.layoutParams = LayoutParams(layoutParams)

        // The same radius is read for all four corners, so every corner is rounded equally.
        val params = RoundingParams.fromCornersRadii(
            resources.getDimension(R.dimen.seconds_playback_cell_rounding_radius),
            resources.getDimension(R.dimen.seconds_playback_cell_rounding_radius),
            resources.getDimension(R.dimen.seconds_playback_cell_rounding_radius),
            resources.getDimension(R.dimen.seconds_playback_cell_rounding_radius)
        )
        // With an overlay colour set, Fresco paints the area outside the rounded corners in this
        // solid colour instead of clipping it.
        params.overlayColor = ContextCompat.getColor(context, R.color.white_primary)
        requestAlbumImage.hierarchy.roundingParams = params
    }

    @MainThread
    fun setAlbum(listener: View.OnClickListener, secondsAlbumCellViewModel: SecondsAlbumCellViewModel) {
        // Checks the thread at runtime, in addition to the annotation, because the bindings touch
        // views.
        PlatformUtils.AssertMainThread()

        _secondsAlbumCellViewModel = secondsAlbumCellViewModel
        albumImage.viewModel = _secondsAlbumCellViewModel?.secondsImageViewModel

        // A reused cell has to drop the bindings to the previous view model first, or updates from
        // that model would still change this cell's views.
        _viewObservable.unbindAll()
        _viewObservable.bind(_secondsAlbumCellViewModel?.albumDisplayName) { albumName.text = it }
        _viewObservable.bind(_secondsAlbumCellViewModel?.badgeIsVisible) { badge.visibility = if (it) VISIBLE else GONE }
        _viewObservable.bind(_secondsAlbumCellViewModel?.pendingRequest) { pendingRequest ->
            albumRequestViewGroup.visibility = if (pendingRequest) VISIBLE else GONE
            // INVISIBLE, unlike GONE, keeps the album image's space in the layout, so views
            // constrained to it do not move.
            albumImage.visibility = if (pendingRequest) INVISIBLE else VISIBLE
            requestAlbumImage.setUser(_secondsAlbumCellViewModel?.albumPublisher)
        }

        albumImage.setPlaceholder(R.drawable.seconds_playback_fallback)
        // Replaces any listener set by an earlier call, so only the latest listener handles
        // clicks.
        setOnClickListener(listener)
    }
}
