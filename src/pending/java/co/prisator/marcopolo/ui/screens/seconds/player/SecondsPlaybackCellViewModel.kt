/*
 * Holds the observable state of one playback cell: the Second it shows, a blank flag fixed at
 * construction as second == null, and a selection flag. The selection flag is the only property
 * that can be changed after construction.
 */
package co.prisator.marcopolo.ui.screens.seconds.player

import androidx.lifecycle.ViewModel

import co.prisator.marcopolo.ImmutableProperty
import co.prisator.marcopolo.Property
import co.prisator.marcopolo.models.Second

class SecondsPlaybackCellViewModel(second: Second?) : ViewModel() {

    private val _isBlankCell = Property(second == null)
    private val _second = Property(second)
    private val _isSelected = Property(false)

    fun isBlankCell(): ImmutableProperty<Boolean>  = _isBlankCell
    fun getSecond(): ImmutableProperty<Second?>  = _second
    fun isSelected(): ImmutableProperty<Boolean>  = _isSelected

    fun setIsSelected(isSelected: Boolean) {
        _isSelected.set(isSelected)
    }

}
