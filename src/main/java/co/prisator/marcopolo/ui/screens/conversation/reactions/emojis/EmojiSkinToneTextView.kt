/*
 * Shows emoji in a fixed skin tone read from the view's XML attributes; the initial text and any
 * string passed to updateEmoji are reformatted with that tone by CustomEmoji.format.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

import android.content.Context
import android.util.AttributeSet
import androidx.emoji.widget.EmojiTextView
import co.prisator.marcopolo.R

class EmojiSkinToneTextView(context: Context, attrs: AttributeSet) : EmojiTextView(context, attrs) {

    val skinTone: EmojiSkinTone

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.EmojiSkinToneTextView)
        // The first styleable attribute is used as an ordinal into EmojiSkinTone; when it is
        // unset, the default 0 selects NONE.
        skinTone = EmojiSkinTone.values()[typedArray.getInt(0, 0)]
        updateEmoji(text.toString())
        typedArray.recycle()
    }

    fun updateEmoji(emoji: String) {
        text = CustomEmoji.format(emoji, skinTone)
    }
}
