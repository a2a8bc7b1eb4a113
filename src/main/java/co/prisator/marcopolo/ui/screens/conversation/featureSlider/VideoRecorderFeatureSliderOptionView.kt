/*
 * One labelled option inside the feature slider. It inflates a title TextView and fills it from
 * the first attribute of its styleable. setSelectedState switches the title between a selected
 * look and an unselected look.
 */
package co.prisator.marcopolo.ui.screens.conversation.featureSlider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.VideoRecorderFeatureSliderOptionViewBinding

class VideoRecorderFeatureSliderOptionView : FrameLayout {
    private val _viewBinding: VideoRecorderFeatureSliderOptionViewBinding

    private val _titleTextView: TextView
        get() = _viewBinding.videoRecorderFeatureSliderOptionViewTextView

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs) {
        val layoutInflater = LayoutInflater.from(context)
        _viewBinding = VideoRecorderFeatureSliderOptionViewBinding.inflate(layoutInflater, this, true)

        // The typed array is recycled in finally, so it is released even if setting the text
        // throws. Index 0 is the first attribute declared in the styleable.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoRecorderFeatureSliderOptionView)
        try {
            _titleTextView.text = typedArray.getString(0)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Selected options get the bold font at full opacity. Unselected options get the medium font
     * at 75% opacity.
     */
    fun setSelectedState(isSelected: Boolean) {
        if (isSelected) {
            _titleTextView.typeface = ResourcesCompat.getFont(context, R.font.gotham_rounded_bold)
            _titleTextView.alpha = 1f
        } else {
            _titleTextView.typeface = ResourcesCompat.getFont(context, R.font.gotham_rounded_medium)
            _titleTextView.alpha = 0.75f
        }
    }
}
