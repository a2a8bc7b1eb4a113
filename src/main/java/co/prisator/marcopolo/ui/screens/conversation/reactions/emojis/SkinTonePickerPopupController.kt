/*
 * Fills a skin tone picker popup for one emoji and passes the chosen tone to a listener. When the
 * popup reports it is shown, the controller binds the content view and hands it to a companion
 * function, which can also be called directly with an existing binding. That function sets up six
 * tone buttons in a fixed order, with the plain button first.
 */
package co.prisator.marcopolo.ui.screens.conversation.reactions.emojis

import android.view.View
import co.prisator.marcopolo.databinding.SkinTonePickerViewBinding
import co.prisator.marcopolo.ui.widgets.popup.Popup
import co.prisator.marcopolo.ui.widgets.popup.PopupListener

internal class SkinTonePickerPopupController(
    private val emoji: CustomEmoji,
    private val listener: SkinTonePickedListener,
) : PopupListener {

    override fun onPopupShown(popup: Popup, contentView: View) {
        onPopupShown(SkinTonePickerViewBinding.bind(contentView), emoji, listener)
    }

    companion object {
        fun onPopupShown(
            binding: SkinTonePickerViewBinding,
            emoji: CustomEmoji,
            listener: SkinTonePickedListener,
        ) {
            // Index 0 must stay the plain button, because the visibility rule below depends on
            // each button's position in this list.
            listOf(
                binding.skinToneButtonNone,
                binding.skinToneButtonLight,
                binding.skinToneButtonMediumLight,
                binding.skinToneButtonMedium,
                binding.skinToneButtonMediumDark,
                binding.skinToneButtonDark
            ).forEachIndexed { index, view ->
                // The plain (no tone) button is always shown; toned buttons only for emojis with skin tones
                view.visibility = if (index == 0 || emoji.hasSkinTones) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                view.updateEmoji(emoji.string)
                view.setOnClickListener {
                    // Each button reports its own skinTone property, so the tone comes from the
                    // view, not from the list index.
                    listener.onSkinTonePicked(view.skinTone)
                }
            }
        }
    }
}
