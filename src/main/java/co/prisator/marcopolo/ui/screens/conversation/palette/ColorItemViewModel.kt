/*
 * Wraps one PaletteColor as a selectable palette item; its selection state starts false and lives
 * in a single Property.
 */
package co.prisator.marcopolo.ui.screens.conversation.palette

import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.common.rx.Property

@StabilityInferred(parameters = 0)
class ColorItemViewModel(val color: PaletteColor) : PaletteSelectableItemViewModel<PaletteColor> {
    /**
     * Created once per item, so every read of isSelected returns this same instance.
     */
    private val selected: Property<Boolean> = Property(false)

    override val value: PaletteColor
        get() = color

    override val isSelected: Property<Boolean>
        get() = selected
}
