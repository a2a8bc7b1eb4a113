/*
 * Shows one second as a rounded thumbnail made of three nested cards: the view itself,
 * cardInnerBorder inset by outerBorderWidth, and cardContent inset by innerBorderWidth inside
 * that. Every style setter stores its value and reruns updateColorAndRadius, so radii and colors
 * stay consistent whatever order the properties are set in; the init block applies XML attributes
 * through these same setters. Content arrives separately through configure, which takes an Entity,
 * usually built from a SecondIntf by the Entity factories, and shows the image or the text card to
 * match.
 */
package co.prisator.marcopolo.ui.screens.secondsv4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.Px
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import co.prisator.datalayer.seconds.data.SecondIntf
import co.prisator.datalayer.seconds.data.Type
import co.prisator.datalayer.seconds.data.toNoteBackground
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.backgroundRes
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SecondThumbnailViewBinding
import co.prisator.marcopolo.datalayer.api.sync.SecondsContentRequest
import co.prisator.marcopolo.utils.imageLoader.ImageLoaderRequest
import co.prisator.marcopolo.utils.imageLoader.MPImageLoader

@StabilityInferred(parameters = 0)
class SecondThumbnailView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : CardView(context, attrs) {

    /**
     * Declared first so it is inflated before the init block, whose property assignments go
     * through setters that touch the child cards.
     */
    private val binding = SecondThumbnailViewBinding.inflate(LayoutInflater.from(context), this)

    @Px
    var outerBorderRadius = 0f
        set(value) {
            field = value
            updateColorAndRadius()
        }

    @Px
    var outerBorderWidth = 0
        set(@Px value) {
            // The outer ring is the margin around cardInnerBorder, so its width is applied as
            // equal margins on all four sides.
            val params = binding.cardInnerBorder.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(value, value, value, value)
            binding.cardInnerBorder.layoutParams = params
            field = value
            updateColorAndRadius()
        }

    @Px
    var innerBorderWidth = 0
        set(@Px value) {
            // Likewise the inner ring is cardContent's margin inside cardInnerBorder.
            val params = binding.cardContent.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(value, value, value, value)
            binding.cardContent.layoutParams = params
            field = value
            updateColorAndRadius()
        }

    @ColorRes
    var innerBorderColor: Int = DEFAULT_INNER_BORDER_RES
        set(@ColorRes value) {
            field = value
            updateColorAndRadius()
        }

    @ColorRes
    var imageBackgroundColor: Int = DEFAULT_IMAGE_BACKGROUND_RES
        set(@ColorRes value) {
            field = value
            updateColorAndRadius()
        }

    init {
        // Each assignment below calls updateColorAndRadius, so the last one sees all XML values;
        // missing attributes fall back to 0 or the default color, and imageBackgroundColor has no
        // attribute and keeps its default.
        cardElevation = 0f
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.SecondThumbnailView, 0, 0)
        outerBorderRadius = typedArray.getDimensionPixelSize(R.styleable.SecondThumbnailView_outer_border_radius, 0).toFloat()
        outerBorderWidth = typedArray.getDimensionPixelSize(R.styleable.SecondThumbnailView_outer_border_width, 0)
        innerBorderWidth = typedArray.getDimensionPixelSize(R.styleable.SecondThumbnailView_inner_border_width, 0)
        innerBorderColor = typedArray.getResourceId(R.styleable.SecondThumbnailView_inner_border_color, DEFAULT_INNER_BORDER_RES)
        typedArray.recycle()
    }

    fun configure(previewEntity: Entity) {
        // The border resource is set for every entity, so an Empty entity resets it to
        // transparent.
        binding.frameBorder.setBackgroundResource(previewEntity.borderRes)
        binding.imageThumbnail.visibility = if (previewEntity.isImageVisible) VISIBLE else GONE
        binding.textCard.visibility = if (previewEntity.isTextCardVisible) VISIBLE else GONE
        // Text is blanked and the image loader cleared in the cases that do not use them, so
        // content from a previous configure call is not left behind.
        when (previewEntity) {
            is Entity.ImageThumbnail -> {
                binding.textCard.text = ""
                MPImageLoader.Builder
                    .with(this)
                    .centerInto(previewEntity.imageRequest, binding.imageThumbnail)
            }

            is Entity.Empty -> {
                binding.textCard.text = ""
                MPImageLoader.Builder.with(this).clear(binding.imageThumbnail)
            }

            is Entity.Card -> {
                binding.textCard.text = previewEntity.text
                binding.textCard.setBackgroundResource(previewEntity.backgroundColorRes)
                if (!isInEditMode) { /* Skipped in the layout editor preview */
                    MPImageLoader.Builder.with(this).clear(binding.imageThumbnail)
                }
            }
        }
    }

    private fun updateColorAndRadius() {
        // Each nested card's radius shrinks by the widths outside it so the corners stay
        // concentric; for example radius 12, outer width 2 and inner width 1 give 12, 10 and 9.
        val c1 = outerBorderRadius
        val c2 = (outerBorderRadius - outerBorderWidth)
        val c3 = (outerBorderRadius - outerBorderWidth - innerBorderWidth)
        super.setRadius(c1)
        binding.cardInnerBorder.radius = c2
        binding.cardContent.radius = c3

        // With a zero inner width both inner cards are transparent; otherwise both take
        // innerBorderColor.
        val innerColor = if (innerBorderWidth != 0) {
            ContextCompat.getColor(context, innerBorderColor)
        } else {
            ContextCompat.getColor(context, R.color.transparent)
        }
        binding.cardInnerBorder.setCardBackgroundColor(innerColor)
        binding.cardContent.setCardBackgroundColor(innerColor)
        binding.imageThumbnail.setBackgroundColor(ContextCompat.getColor(context, imageBackgroundColor))
        // The outer card's own fill is transparent for every configuration.
        super.setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
    }

    @StabilityInferred(parameters = 1)
    sealed class Entity(@DrawableRes val borderRes: Int) {

        val isImageVisible: Boolean
            get() = this is ImageThumbnail

        val isTextCardVisible: Boolean
            get() = this is Card

        companion object {
            /**
             * Passes a transparent color resource as the border, so no border color is drawn.
             */
            fun fromSecond(second: SecondIntf): Entity {
                return fromSecondWithBorder(second, R.color.transparent)
            }

            fun fromSecondWithBorder(second: SecondIntf, @DrawableRes borderRes: Int): Entity {
                val type = second.type
                // Card seconds show their text on the note background's drawable. All other types
                // load a thumbnail image.
                return if (type == Type.Card) {
                    // The second's color is mapped to a note background, whose resource becomes
                    // the text card's background.
                    val background = second.color.toNoteBackground()
                    Card(borderRes, second.text, background.backgroundRes)
                } else {
                    // Every non-card type is shown through the thumbnail request that
                    // SecondsContentRequest derives from the second.
                    val request = SecondsContentRequest(second).thumbImageRequest
                    ImageThumbnail(borderRes, request)
                }
            }
        }

        @StabilityInferred(parameters = 1)
        class ImageThumbnail(@DrawableRes borderRes: Int, val imageRequest: ImageLoaderRequest) : Entity(borderRes)

        @StabilityInferred(parameters = 1)
        class Card(@DrawableRes borderRes: Int, val text: String, @DrawableRes val backgroundColorRes: Int) : Entity(borderRes)

        @StabilityInferred(parameters = 1)
        object Empty : Entity(R.color.transparent)
    }
}
