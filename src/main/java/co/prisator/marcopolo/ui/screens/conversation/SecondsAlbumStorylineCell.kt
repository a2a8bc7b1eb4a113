/*
 * A FrameLayout that inflates the seconds album storyline cell layout into itself and fills it
 * from a view entity. A Visible entity shows its preview thumbnail and a formatted name and stores
 * the user id; any other entity hides the cell.
 */
package co.prisator.marcopolo.ui.screens.conversation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.compose.runtime.internal.StabilityInferred

import co.prisator.marcopolo.databinding.StorylineSecondsAlbumCellBinding

@StabilityInferred(parameters = 0)
class SecondsAlbumStorylineCell(context: Context) : FrameLayout(context) {

    val viewBinding: StorylineSecondsAlbumCellBinding

    var viewEntity: SecondsAlbumStorylineCellViewEntity? = null
        private set

    var userXid: String? = null
        private set

    init {
        // Inflated with this cell as parent and attached, so the layout becomes this view's child.
        viewBinding =
            StorylineSecondsAlbumCellBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun configure(viewEntity: SecondsAlbumStorylineCellViewEntity.Visible) {
        // Set back to VISIBLE because an earlier Hidden entity may have left the cell GONE.
        viewBinding.root.visibility = View.VISIBLE
        viewBinding.secondsPreview.configure(viewEntity.secondPreview)
        viewBinding.nameTextView.text = viewEntity.getDescription(resources)
        userXid = viewEntity.userId
        this.viewEntity = viewEntity
    }

    /**
     * Dispatches at runtime to the Visible overload; userXid changes only on that path.
     */
    fun configure(viewEntity: SecondsAlbumStorylineCellViewEntity) {
        if (viewEntity is SecondsAlbumStorylineCellViewEntity.Visible) {
            configure(viewEntity)
        } else {
            this.viewEntity = viewEntity
            viewBinding.root.visibility = View.GONE
        }
    }
}
