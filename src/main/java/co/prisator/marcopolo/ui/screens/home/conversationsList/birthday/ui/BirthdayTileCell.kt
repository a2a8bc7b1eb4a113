/*
 * Renders a birthday tile row in a diffable list. initialize binds the inflated layout, and bind
 * fills the title from the view entity given at construction, ignoring position. bind also wires
 * the overflow button to a popup menu whose hide item calls the owner's callback.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.birthday.ui

import android.view.View
import android.widget.PopupMenu
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.BirthdayTileCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem

class BirthdayTileCell(
    stableId: Long,
    private val viewEntity: BirthdayTileCellViewEntity,
    private val onHideClicked: () -> Unit,
) : DiffableViewItem<BirthdayTileCellBinding, BirthdayTileCellViewEntity>(stableId, viewEntity, R.layout.birthday_tile_cell) {
    override fun initialize(view: View): BirthdayTileCellBinding {
        return BirthdayTileCellBinding.bind(view)
    }

    override fun bind(viewBinding: BirthdayTileCellBinding, position: Int) {
        viewBinding.run {
            title.text = viewEntity.title
            // A new PopupMenu is built on every overflow click, so no menu state carries over
            // between clicks.
            birthdayTileCellOverflow.setOnClickListener { v ->
                PopupMenu(root.context, v).also { popup ->
                    popup.inflate(R.menu.conversation_list_birthday_cell_menu)
                    popup.menu.findItem(R.id.birthday_menu_hide).setOnMenuItemClickListener {
                        onHideClicked()
                        // Returning true marks the menu click as handled.
                        true
                    }
                    popup.show()
                }
            }
        }
    }
}
