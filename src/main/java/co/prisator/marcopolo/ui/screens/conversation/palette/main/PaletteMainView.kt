/*
 * Hosts the palette's top-level menu in a ConstraintLayout. Four item view models, for filters,
 * voice effects, text and doodle, are created together with the view, and setup wires each one
 * into a child item view. The public list holds the same instances that the child views receive,
 * so changes made through the list reach the objects those views hold. setup must run after the
 * children exist in the hierarchy.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette.main

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import co.prisator.marcopolo.R
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteItemView
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteMenu

class PaletteMainView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val _filterViewModel =
        PaletteMainItemViewModel(
            title = context.getString(R.string.palette_filters),
            paletteMenu = PaletteMenu.FILTERS,
            imageResourceValue = R.drawable.palette_filters
        )

    private val _voiceViewModel =
        PaletteMainItemViewModel(
            title = context.getString(R.string.palette_voice_effects),
            paletteMenu = PaletteMenu.VOICE,
            imageResourceValue = R.drawable.palette_wand
        )

    private val _textViewModel =
        PaletteMainItemViewModel(
            title = context.getString(R.string.palette_text),
            paletteMenu = PaletteMenu.TEXT,
            imageResourceValue = R.drawable.palette_text
        )

    private val _doodleViewModel =
        PaletteMainItemViewModel(
            title = context.getString(R.string.palette_doodle),
            paletteMenu = PaletteMenu.DOODLE,
            imageResourceValue = R.drawable.palette_doodle
        )

    /**
     * The order here matches the child ids one to four that setup binds.
     */
    val mainMenuViewModels: List<PaletteMainItemViewModel> = listOf(
        _filterViewModel,
        _voiceViewModel,
        _textViewModel,
        _doodleViewModel
    )

    /**
     * Call this after inflation. findViewById returns null before the children are attached, and
     * the !! below then throws NullPointerException.
     */
    fun setup() {
        val part1 = findViewById<PaletteItemView>(R.id.palette_item_one)
        val part2 = findViewById<PaletteItemView>(R.id.palette_item_two)
        val part3 = findViewById<PaletteItemView>(R.id.palette_item_three)
        val part4 = findViewById<PaletteItemView>(R.id.palette_item_four)

        part1!!.viewModel = _filterViewModel
        part2!!.viewModel = _voiceViewModel
        part3!!.viewModel = _textViewModel
        part4!!.viewModel = _doodleViewModel
    }
}
