/*
 * A layout that inflates a Fresco drawee view and redraws it when its view model delegate reports
 * an image update. setPlaceholder sets or clears the hierarchy's placeholder. onImageUpdated
 * reapplies corner rounding, installs a controller built on the previous one, and starts any
 * animation it exposes. Legacy visibility handling is enabled at construction, and aggregated
 * visibility changes are ignored.
 */
package co.prisator.marcopolo.ui.screens.seconds

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsImageViewBinding

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView

class SecondsImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), SecondsImageViewModel.Delegate {

    /**
     * Property initializers run before init, so the binding exists when init reads imageView;
     * attaching to this makes the inflated views its children.
     */
    private val _viewBinding = SecondsImageViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val imageView: SimpleDraweeView
        get() = _viewBinding.secondsImageViewImage

    init {
        imageView.setLegacyVisibilityHandlingEnabled(true)
    }

    private fun configureImageViewRounding() {
        // The dimension resolves to whole pixels, then becomes the float corner radius.
        val radius = resources.getDimensionPixelSize(R.dimen.seconds_v4_playback_cell_rounding_radius)
        val roundingParams = RoundingParams.fromCornersRadius(radius.toFloat())
        // Rounding is set on the existing hierarchy, so a placeholder set earlier through
        // setPlaceholder is kept.
        imageView.hierarchy.roundingParams = roundingParams
    }

    /**
     * A non-null value is a drawable resource id shown center-cropped; null removes any
     * placeholder.
     */
    fun setPlaceholder(placeholder: Int?) {
        if (placeholder != null) {
            imageView.hierarchy.setPlaceholderImage(
                placeholder,
                ScalingUtils.ScaleType.CENTER_CROP
            )
        } else {
            imageView.hierarchy.setPlaceholderImage(null)
        }
    }

    override fun onImageUpdated() {
        // Rounding is reapplied on every image update
        configureImageViewRounding()

        // Passing the old controller lets Fresco reuse it rather than start from scratch on each
        // update.
        val controller = Fresco.newDraweeControllerBuilder()
            .setOldController(imageView.controller)
            // Animated images play automatically
            .setAutoPlayAnimations(true)
            .build()
        imageView.controller = controller
        // The animatable is null unless the controller holds an animated image, so start is
        // skipped for static or unloaded images.
        val animatable: Animatable? = controller.animatable
        animatable?.start()
    }

    /**
     * The lint check is suppressed because the override deliberately skips super.
     */
    @SuppressLint("MissingSuperCall")
    override fun onVisibilityAggregated(isVisible: Boolean) {
        // Do nothing: visibility changes are deliberately not passed on to Fresco.
    }
}
