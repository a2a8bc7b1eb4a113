/*
 * A compound view that inflates its binding into itself and shows an animated emoji view next to a
 * text label. The label can come from the XML styleable attribute when the view is built or be set
 * later through the label property. The emoji is only set from code, through setAnimatedEmoji.
 */
package co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.SpecializedNoteQuickReplyTileBinding
import co.prisator.marcopolo.ui.screens.conversation.contentSharing.notes.animatedEmojis.AnimatedEmoji
import co.prisator.marcopolo.utils.setAnimatedEmoji

class SpecializedNoteQuickReplyTile @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    /**
     * Declared before init so the binding already exists when init assigns label, whose setter
     * writes to the bound view.
     */
    private val _viewBinding = SpecializedNoteQuickReplyTileBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SpecializedNoteQuickReplyTile,
            0, 0
        )
        try {
            // First attribute of the styleable holds the label text
            typedArray.getString(0)?.let {
                label = it
            }
        } finally {
            // Recycling in finally returns the TypedArray even if reading the attribute throws.
            typedArray.recycle()
        }
    }

    fun setAnimatedEmoji(animatedEmoji: AnimatedEmoji) {
        _viewBinding.apply {
            quickReplyAnimatedEmoji.setAnimatedEmoji(animatedEmoji)
        }
    }

    /**
     * Has no backing field; both read and write go straight to the label view's text.
     */
    var label: CharSequence
        get() = _viewBinding.quickReplyLabel.text
        set(value) {
            _viewBinding.quickReplyLabel.text = value
        }
}
