/*
 * A LinearLayout showing one benefit line: an icon or a dot bullet beside text, with a spinner
 * shown in place of the text while that text is blank. Construction inflates the bound layout into
 * this view, then reads its styleable XML attributes once to set the text, icon, colors, sizes and
 * bullet margin. Later updates should go through the text property, because it swaps the spinner
 * and text visibility; assigning textView.text directly leaves visibility as it was.
 */
package co.prisator.marcopolo.ui.screens.subscriptionOffer

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SubscriptionPlanBenefitViewBinding

class SubscriptionPlanBenefitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * attachToRoot is true, so the inflated views become children of this layout; the getters
     * below only read from this binding.
     */
    private val _viewBinding = SubscriptionPlanBenefitViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val imageView: ImageView get() = _viewBinding.subscriptionPlanBenefitImageView

    private val dotView: TextView get() = _viewBinding.subscriptionPlanBenefitDotView

    val textView: TextView get() = _viewBinding.subscriptionPlanBenefitTextView

    val loadingIndicator: ProgressBar get() = _viewBinding.subscriptionPlanBenefitLoadingIndicator

    init {
        context.obtainStyledAttributes(attrs, R.styleable.SubscriptionPlanBenefitView).apply {
            try {
                // A missing text attribute becomes empty, which later turns on the spinner.
                textView.text = getString(R.styleable.SubscriptionPlanBenefitView_text) ?: ""

                // Falls back to the checkmark drawable, applied as the background rather than the
                // image source.
                val imageId = getResourceId(
                    R.styleable.SubscriptionPlanBenefitView_imageResource,
                    R.drawable.ic_checkmark_orange_plus
                )
                imageView.setBackgroundResource(imageId)

                val defaultTextColor = ContextCompat.getColor(context, R.color.slate)
                val textColor = getColor(R.styleable.SubscriptionPlanBenefitView_textColor, defaultTextColor)
                textView.setTextColor(textColor)
                // The spinner is tinted with the same color as the text, using SRC_ATOP.
                loadingIndicator.indeterminateDrawable.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        textColor,
                        BlendModeCompat.SRC_ATOP
                    )
                )

                val defaultTextSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    15f,
                    resources.displayMetrics
                ).toInt()
                val textSize = getDimensionPixelSize(R.styleable.SubscriptionPlanBenefitView_textSize, defaultTextSize)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

                // Exactly one of the dot or the image is visible.
                val isBullet = getBoolean(R.styleable.SubscriptionPlanBenefitView_isBullet, false)
                dotView.visibility = if (isBullet) VISIBLE else GONE
                imageView.visibility = if (!isBullet) VISIBLE else GONE

                val defaultBulletColor = ContextCompat.getColor(context, R.color.slate)
                val bulletColor = getColor(R.styleable.SubscriptionPlanBenefitView_bulletColor, defaultBulletColor)
                dotView.setTextColor(bulletColor)

                val defaultBulletSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    30f,
                    resources.displayMetrics
                ).toInt()
                val bulletSize = getDimensionPixelSize(R.styleable.SubscriptionPlanBenefitView_bulletSize, defaultBulletSize)
                dotView.setTextSize(TypedValue.COMPLEX_UNIT_PX, bulletSize.toFloat())

                // The default is negative, e.g. -6 × density 1.5 = -9 px, which pulls the dot
                // upward.
                val defaultBulletTopMar = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    -6f,
                    resources.displayMetrics
                ).toInt()
                val bulletTopMargin = getDimensionPixelSize(
                    R.styleable.SubscriptionPlanBenefitView_bulletTopMargin,
                    defaultBulletTopMar
                )
                (dotView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    // The dot's layout params must be margin params or the cast throws;
                    // requestLayout makes the new margin take effect.
                    topMargin = bulletTopMargin

                    // TODO: Refactor this pixel-jockeying.
                    dotView.requestLayout()
                }

                // Will default to loading if there's no text.
                val loading = textView.text.isNullOrBlank()
                // Blank covers both empty and whitespace-only text.
                loadingIndicator.visibility = if (loading) VISIBLE else GONE
                textView.visibility = if (loading) GONE else VISIBLE

                // Links share the text color, and LinkMovementMethod makes them respond to taps.
                textView.setLinkTextColor(textColor)
                textView.movementMethod = LinkMovementMethod.getInstance()
            } finally {
                // recycle runs in finally, so the TypedArray is released even if a lookup throws.
                recycle()
            }
        }
    }

    /**
     * The setter repeats the blank test from init, so setting "" shows the spinner again and any
     * non-blank value hides it.
     */
    var text: CharSequence
        get() = textView.text
        set(value) {
            textView.text = value
            loadingIndicator.visibility = if (value.isBlank()) VISIBLE else GONE
            textView.visibility = if (value.isBlank()) GONE else VISIBLE
        }
}
