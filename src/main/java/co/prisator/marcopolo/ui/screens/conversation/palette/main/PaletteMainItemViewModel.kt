/*
 * Binds one main palette menu entry to its title, menu value and drawable, and exposes the icon
 * and selection as observable properties that start unselected.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette.main

import androidx.annotation.DrawableRes
import co.prisator.common.rx.Property
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteItemViewModel
import co.prisator.marcopolo.ui.screens.conversation.palette.PaletteMenu

class PaletteMainItemViewModel(
    override val title: String,
    private val paletteMenu: PaletteMenu,
    @DrawableRes imageResourceValue: Int
) : PaletteItemViewModel<PaletteMenu> {

    override val isSelected: Property<Boolean> = Property(false)
    override val imageResource: Property<Int> = Property(imageResourceValue)

    override val value: PaletteMenu
        get() = paletteMenu
}
