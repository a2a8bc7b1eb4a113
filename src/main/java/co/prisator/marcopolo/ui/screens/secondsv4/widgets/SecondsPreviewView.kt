/*
 * Shows a preview of either one thumbnail or an overlapping front and back pair, chosen by an
 * Entity value. The constructor inflates the layout into this view and reads the
 * SecondsPreviewView styleable attributes once, to set each child thumbnail's borders and the
 * pair's offset margins. After that, configure can be called any number of times. It sets the
 * visibility of the root, the single thumbnail and the pair group from the Entity's type, then
 * passes the thumbnail entities to the matching child views.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondsPreviewViewBinding
import co.prisator.marcopolo.utils.pass

class SecondsPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Closed set of display states. The visibility flags below are computed from the subclass
     * alone, so each state maps to exactly one layout branch.
     */
    sealed class Entity {
        object Hidden : Entity()
        class Single(val thumbnail: SecondThumbnailView.Entity) : Entity()
        class FrontAndBack(
            val front: SecondThumbnailView.Entity,
            val back: SecondThumbnailView.Entity
        ) : Entity()

        val isSingleVisible: Boolean
            get() = this is Single

        val isDoubleVisible: Boolean
            get() = this is FrontAndBack
        val isRootVisible: Boolean
            get() = this !is Hidden

        companion object {
            fun fromSingleSecond(second: SecondIntf, @DrawableRes borderRes: Int): Single {
                return Single(SecondThumbnailView.Entity.fromSecondWithBorder(second, borderRes))
            }

            /**
             * Builds the pair state and applies the same border drawable to both thumbnails.
             */
            fun fromTwoSeconds(
                front: SecondIntf,
                back: SecondIntf,
                @DrawableRes borderRes: Int
            ): FrontAndBack {
                return FrontAndBack(
                    SecondThumbnailView.Entity.fromSecondWithBorder(front, borderRes),
                    SecondThumbnailView.Entity.fromSecondWithBorder(back, borderRes)
                )
            }
        }
    }

    /**
     * Inflating with this view as the root attaches the layout's children directly to this
     * ConstraintLayout before the binding looks them up.
     */
    private val binding = LayoutInflater.from(context).inflate(R.layout.seconds_preview_view, this).let(SecondsPreviewViewBinding::bind)

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.SecondsPreviewView,
            0,
            0
        )

        // Styleable indices: 0 gap, 1 inner border width, 2 outer border radius, 3 outer border width
        binding.previewSingle.apply {
            innerBorderColor = R.color.walter
            // The defaults are raw pixel values used when an attribute is absent. For example, an
            // unset outer width gives 3 px here but 0 px for the front thumbnail below.
            outerBorderWidth = typedArray.getDimensionPixelSize(3, 3)
            innerBorderWidth = typedArray.getDimensionPixelSize(1, 0)
            outerBorderRadius = typedArray.getDimensionPixelSize(2, 8).toFloat()
        }
        binding.previewDoubleFront.apply {
            innerBorderColor = R.color.walter
            outerBorderWidth = typedArray.getDimensionPixelSize(3, 0)
            innerBorderWidth = typedArray.getDimensionPixelSize(1, 0)
            outerBorderRadius = typedArray.getDimensionPixelSize(2, 8).toFloat()
        }
        binding.previewDoubleBack.apply {
            innerBorderColor = R.color.walter
            outerBorderWidth = typedArray.getDimensionPixelSize(3, 3)
            innerBorderWidth = typedArray.getDimensionPixelSize(1, 0)
            outerBorderRadius = typedArray.getDimensionPixelSize(2, 8).toFloat()
        }
        // The gap offsets the two pair thumbnails toward opposite corners. With the default of 8
        // px, the back thumbnail gets 8 px top and right margins and the front one gets 8 px left
        // and bottom margins.
        typedArray.getDimensionPixelSize(0, 8).let { gap ->

            binding.previewDoubleBack.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(0, gap, gap, 0)
            }

            binding.previewDoubleFront.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                setMargins(gap, 0, 0, gap)
            }
        }
        // Recycling must come after the last read, because the TypedArray cannot be used
        // afterwards.
        typedArray.recycle()
    }

    fun configure(listEntity: Entity) {
        // Setting isVisible to false makes the view GONE, so a Hidden state takes no layout space.
        isVisible = listEntity.isRootVisible

        binding.previewSingle.isVisible = listEntity.isSingleVisible
        binding.groupDoublePreview.isVisible = listEntity.isDoubleVisible

        // Hidden leaves the child thumbnails holding whatever content they were last given; only
        // their visibility changes.
        when (listEntity) {
            is Entity.Single -> binding.previewSingle.configure(listEntity.thumbnail)
            is Entity.FrontAndBack -> {
                binding.previewDoubleFront.configure(listEntity.front)
                binding.previewDoubleBack.configure(listEntity.back)
            }
            is Entity.Hidden -> pass
        }
    }
}
