/*
 * Builds one view model per voice (normal, helium, macho, robot). Each is titled with its
 * capitalized string resource, and all share one ViewObservable tied to this layout. They are
 * exposed in that order. setup() must run after the four child PaletteItemViews exist, because it
 * looks them up by id, hands them the models in the same order and marks the first one selected.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette.voice

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import co.prisator.common.rx.ViewObservable
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteItemView

class PaletteVoiceOptionsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    private val _observable = ViewObservable(this)
    private val _normalViewModel: PaletteVoiceItemViewModel
    private val _heliumViewModel: PaletteVoiceItemViewModel
    private val _machoViewModel: PaletteVoiceItemViewModel
    private val _robotViewModel: PaletteVoiceItemViewModel
    val paletteVoiceItemViewModels: List<PaletteVoiceItemViewModel>

    init {
        // item is reassigned before each constructor call, so each model reads its title and
        // drawables from the same enum entry it wraps.
        var item = VoiceItem.NORMAL
        _normalViewModel = PaletteVoiceItemViewModel(_observable, context.getString(item.title!!).capitalize(), item)

        item = VoiceItem.HELIUM
        _heliumViewModel = PaletteVoiceItemViewModel(_observable, context.getString(item.title!!).capitalize(), item)

        item = VoiceItem.MACHO
        _machoViewModel = PaletteVoiceItemViewModel(_observable, context.getString(item.title!!).capitalize(), item)

        item = VoiceItem.ROBOT
        _robotViewModel = PaletteVoiceItemViewModel(_observable, context.getString(item.title!!).capitalize(), item)
        // The list order matches the view slots in setup(), so index 0 is the NORMAL model.
        paletteVoiceItemViewModels = listOf<PaletteVoiceItemViewModel>(_normalViewModel, _heliumViewModel, _machoViewModel, _robotViewModel)
    }

    fun setup() {
        val viewOne = findViewById<PaletteItemView>(R.id.palette_item_one)
        val viewTwo = findViewById<PaletteItemView>(R.id.palette_item_two)
        val viewThree = findViewById<PaletteItemView>(R.id.palette_item_three)
        val viewFour = findViewById<PaletteItemView>(R.id.palette_item_four)
        // findViewById returns null when the id is not in the inflated layout, and !! then throws,
        // so all four slots must be present.
        viewOne!!.viewModel = _normalViewModel
        viewTwo!!.viewModel = _heliumViewModel
        viewThree!!.viewModel = _machoViewModel
        viewFour!!.viewModel = _robotViewModel
        // Selecting the first slot's model makes NORMAL the initial choice, and its binding
        // switches that icon to onRes.
        val vmOne = viewOne.viewModel
        vmOne?.isSelected?.set(true)
    }
}
