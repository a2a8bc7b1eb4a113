/*
 * Wraps one VoiceItem as a palette entry whose icon starts as the item's off drawable and then
 * follows isSelected, switching between the on and off drawables.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette.voice

import co.prisator.common.rx.Property
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteItemViewModel

class PaletteVoiceItemViewModel(_observable: ViewObservable, override val title: String, private val voiceItem: VoiceItem) :
    PaletteItemViewModel<VoiceItem> {
    override val value: VoiceItem
        get() = voiceItem
    override val isSelected = Property(false)
    override val imageResource: Property<Int>

    init {
        imageResource = Property(voiceItem.offRes)
        // For example, isSelected becoming true sets imageResource to voiceItem.onRes, and false
        // restores voiceItem.offRes.
        _observable.bind(isSelected) { b -> imageResource.set(if (b) voiceItem.onRes else voiceItem.offRes) }
    }
}
