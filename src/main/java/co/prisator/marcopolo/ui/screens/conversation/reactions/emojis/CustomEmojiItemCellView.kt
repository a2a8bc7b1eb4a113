/*
 * A grid cell that shows one CustomEmoji in the skin tone selected when updateItem last ran. emoji
 * must be set through updateItem before it is read, and the text does not change when the tone
 * changes unless updateItem is called again.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.emoji.widget.EmojiTextView
import co.prisator.marcopolo.databinding.EmojiItemBinding

class CustomEmojiItemCellView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val _viewBinding = EmojiItemBinding.inflate(LayoutInflater.from(context), this, true)

    lateinit var emoji: CustomEmoji
        private set

    val emojiTextView: EmojiTextView get() = _viewBinding.emojiItemTextView

    fun updateItem(emoji: CustomEmoji) {
        this.emoji = emoji

        _viewBinding.emojiItemTextView.text = emoji.stringForSelectedSkinTone
    }
}
