package co.prisator.marcopolo.ui.screens.homescreenFavorites

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import co.prisator.marcopolo.databinding.FavoritesListCellBinding
import co.prisator.marcopolo.models.Conversation

/**
 * One conversation row of the favorites list. In sort mode the drag handle shows; otherwise the
 * selected mark follows the row's selected state.
 */
class FavoritesListCell(context: Context, private val isSortable: Boolean) : FrameLayout(context) {

    private val _viewBinding = FavoritesListCellBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The drag handle, shown only in sort mode.
     */
    val sortHandle: View
        get() = _viewBinding.favoritesListCellSort

    var conversation: Conversation? = null
        set(value) {
            field = value
            _viewBinding.favoritesListCellName.text = value?.title ?: ""
            _viewBinding.favoritesListCellThumb.setConversation(value)
            _viewBinding.favoritesListCellBroadcast.visibility =
                if (value?.isBroadcast == true) View.VISIBLE else View.GONE
        }

    init {
        _viewBinding.favoritesListCellSort.visibility = if (isSortable) View.VISIBLE else View.GONE
        updateSelectedMark()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        updateSelectedMark()
    }

    private fun updateSelectedMark() {
        // The binding is not ready while the FrameLayout constructor runs.
        @Suppress("SENSELESS_COMPARISON")
        if (_viewBinding == null) return
        _viewBinding.favoritesListCellSelected.visibility =
            if (!isSortable && isSelected) View.VISIBLE else View.GONE
    }
}
