/*
 * Instructional prompt view that inflates one layout into itself, reads its XML attributes into
 * local values, and then applies them through the same public setters callers use later. The
 * SelectedLayout wrapper gives the rest of the class access to the inflated views by role, so the
 * setters reach views only through _viewBinding. Optional parts are shown only when set: title and
 * body collapse when empty, the content area opens on the first setContentView, and an arrow
 * appears only for the chosen location.
 */
package co.prisator.marcopolo.ui.widgets

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.res.ResourcesCompat
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.OnboardingPromptViewBlueBinding as OnboardingPromptViewBinding

/**
 * Instructional prompt with an optional title, body, custom content view and an
 * arrow pointing to where the user should touch next.
 */
@StabilityInferred(parameters = 0)
class OnboardingPromptView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Sealed wrapper exposing the inflated views by role; Standard is its only subclass here and
     * forwards each property to the generated binding.
     */
    sealed class SelectedLayout {
        abstract val root: View
        abstract val viewOnboardingPromptTitle: TextView
        abstract val viewOnboardingPromptBody: TextView
        abstract val viewOnboardingContainer: RelativeLayout
        abstract val viewOnboardingPromptContent: FrameLayout
        abstract val viewOnboardingPromptArrowTopCenter: ImageView
        abstract val viewOnboardingPromptArrowBottomCenter: ImageView
        abstract val viewOnboardingPromptArrowRightCenter: ImageView

        @StabilityInferred(parameters = 0)
        data class Standard(
            val viewBinding: OnboardingPromptViewBinding
        ) : SelectedLayout() {
            override val root: LinearLayout
                get() = viewBinding.root
            override val viewOnboardingPromptTitle: TextView
                get() = viewBinding.viewOnboardingPromptTitle
            override val viewOnboardingPromptBody: TextView
                get() = viewBinding.viewOnboardingPromptBody
            override val viewOnboardingContainer: RelativeLayout
                get() = viewBinding.viewOnboardingContainer
            override val viewOnboardingPromptContent: FrameLayout
                get() = viewBinding.viewOnboardingPromptContent
            override val viewOnboardingPromptArrowTopCenter: ImageView
                get() = viewBinding.viewOnboardingPromptArrowTopCenter
            override val viewOnboardingPromptArrowBottomCenter: ImageView
                get() = viewBinding.viewOnboardingPromptArrowBottomCenter
            override val viewOnboardingPromptArrowRightCenter: ImageView
                get() = viewBinding.viewOnboardingPromptArrowRightCenter
        }
    }

    enum class ArrowLocation {
        None,
        TopCenter,
        BottomCenter,
        TopRight,
        BottomLeft,
        RightCenter;
    }

    /**
     * Typed as Standard, so root is a LinearLayout; it must be assigned in init before the setters
     * below run.
     */
    private val _viewBinding: SelectedLayout.Standard

    init {
        val inflater = LayoutInflater.from(context)
        _viewBinding = SelectedLayout.Standard(
            OnboardingPromptViewBinding.inflate(inflater, this, true)
        )

        // These locals hold the values used when an attribute is missing or the reads below throw:
        // no arrow, no title or body, and no change to background or text color.
        var arrowLocation = ArrowLocation.None
        var title: String? = null
        var body: String? = null
        var containerBackground: Drawable? = null
        var textColor: Int? = null

        // Attribute indices within R.styleable.OnboardingPromptView
        val typedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.OnboardingPromptView, 0, 0
        )

        try {
            try {
                // arrow direction
                val arrowLocationInt = typedArray.getInteger(0, 0)
                // An integer outside 0..5 makes the array index throw; the outer catch then also
                // skips title, body, background and color, so all of them stay at their defaults.
                arrowLocation = ArrowLocation.values()[arrowLocationInt]
                title = typedArray.getString(4)
                body = typedArray.getString(2)
                // container background
                try {
                    // -1 marks an absent reference, since getResourceId returns the given default
                    // when the attribute is not set.
                    val containerBackgroundRes =
                        typedArray.getResourceId(1, -1)
                    if (containerBackgroundRes != -1) {
                        containerBackground =
                            ResourcesCompat.getDrawable(resources, containerBackgroundRes, null)
                    }
                    // text color
                    val textColorRes = typedArray.getResourceId(3, -1)
                    if (textColorRes != -1) {
                        // Resolved here to a packed color int, which setTextColor expects.
                        textColor = ResourcesCompat.getColor(resources, textColorRes, null)
                    }
                } catch (e: ArrayIndexOutOfBoundsException) {
                }
            } catch (e: ArrayIndexOutOfBoundsException) {
            }
        } finally {
            // In finally, so the TypedArray is recycled even if an exception escapes the nested
            // catches.
            typedArray.recycle()
        }

        // apply the attribute values
        setArrowLocation(arrowLocation)
        // setTitle and setBody run even with null, which collapses those views.
        setTitle(title)
        setBody(body)
        setContainerBackground(containerBackground)
        this.setTextColor(textColor)
        setTextFont(context)
    }

    private fun setTextFont(context: Context) {
        try {
            // getFont throws Resources.NotFoundException if the font is missing; the catch leaves
            // both text views on their layout typeface.
            val font = ResourcesCompat.getFont(context, R.font.gotham_rounded_med)
            _viewBinding.viewOnboardingPromptTitle.typeface = font
            _viewBinding.viewOnboardingPromptBody.typeface = font
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    private fun setContainerBackground(containerBackground: Drawable?) {
        // A null background keeps whatever the layout defines rather than clearing it.
        if (containerBackground != null) {
            _viewBinding.viewOnboardingContainer.background = containerBackground
        }
    }

    fun setTextColor(@ColorInt textColor: Int?) {
        // Null leaves both colors unchanged; a single value colors title and body alike.
        if (textColor != null) {
            _viewBinding.viewOnboardingPromptTitle.setTextColor(textColor)
            _viewBinding.viewOnboardingPromptBody.setTextColor(textColor)
        }
    }

    fun setTitle(title: String?) {
        // isNullOrEmpty rather than blank, so a title made only of spaces is still shown.
        if (title.isNullOrEmpty()) {
            _viewBinding.viewOnboardingPromptTitle.visibility = View.GONE
        } else {
            _viewBinding.viewOnboardingPromptTitle.visibility = View.VISIBLE
            _viewBinding.viewOnboardingPromptTitle.text = title
        }
    }

    fun setBody(body: String?) {
        if (body.isNullOrEmpty()) {
            _viewBinding.viewOnboardingPromptBody.visibility = View.GONE
        } else {
            _viewBinding.viewOnboardingPromptBody.visibility = View.VISIBLE
            _viewBinding.viewOnboardingPromptBody.text = body
        }
    }

    // Shows a custom view centered in the prompt's content area
    fun setContentView(contentView: View?) {
        // Each call adds another child without removing earlier ones, and the area stays visible
        // from then on.
        _viewBinding.viewOnboardingPromptContent.visibility = View.VISIBLE
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER
        _viewBinding.viewOnboardingPromptContent.addView(contentView, params)
    }

    /**
     * Arrows are only ever made visible here, never hidden, so a later call shows its arrow
     * alongside any shown by an earlier call. TopRight and BottomLeft reuse the center arrows and
     * move them.
     */
    fun setArrowLocation(location: ArrowLocation) {
        if (location == ArrowLocation.TopCenter) {
            _viewBinding.viewOnboardingPromptArrowTopCenter.visibility = View.VISIBLE
        } else if (location == ArrowLocation.TopRight) {
            _viewBinding.viewOnboardingPromptArrowTopCenter.visibility = View.VISIBLE
            val params = _viewBinding.viewOnboardingPromptArrowTopCenter.layoutParams as LinearLayout.LayoutParams
            // Gravity END moves the top arrow to the right edge of its LinearLayout parent; the
            // params object is changed in place.
            params.gravity = Gravity.END
        }
        if (location == ArrowLocation.BottomCenter) {
            _viewBinding.viewOnboardingPromptArrowBottomCenter.visibility = View.VISIBLE
        } else if (location == ArrowLocation.BottomLeft) {
            _viewBinding.viewOnboardingPromptArrowBottomCenter.visibility = View.VISIBLE
            val params = _viewBinding.viewOnboardingPromptArrowBottomCenter.layoutParams as LinearLayout.LayoutParams
            params.gravity = Gravity.START
            // leftMargin is in raw pixels, so the offset is 80px on every density, not 80dp.
            params.leftMargin = 80

            _viewBinding.viewOnboardingPromptArrowBottomCenter.layoutParams = params
        }
        if (location == ArrowLocation.RightCenter) {
            _viewBinding.viewOnboardingPromptArrowRightCenter.visibility = View.VISIBLE
        }
    }
}
