/*
 * A list cell for the family group entry that always uses the factory's fixed cell id. On bind it
 * loads the model's image, sets the opened badge, and forwards clicks to the two callbacks given
 * at construction.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.ui

import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.CreateFamilyGroupCellBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.ConversationsListCellFactory
import co.prisator.marcopolo.ui.screens.home.conversationsList.createFamilyGroup.domain.FamilyGroupInfo
import co.prisator.marcopolo.utils.imageLoader.MPImageLoader

@StabilityInferred(parameters = 1)
class FamilyGroupCell(
    model: FamilyGroupInfo,
    private val onCellClicked: () -> Unit,
    private val onMenuClicked: (View) -> Unit
) :
    DiffableViewItem<CreateFamilyGroupCellBinding, FamilyGroupInfo>(
        modelId = ConversationsListCellFactory.ConversationListCellIds.CreateFamilyGroupCell.id,
        model = model,
        layoutRes = R.layout.create_family_group_cell
    ) {

    override fun initialize(view: View): CreateFamilyGroupCellBinding = CreateFamilyGroupCellBinding.bind(view)

    override fun bind(viewBinding: CreateFamilyGroupCellBinding, position: Int) {
        // Without a model the whole bind is skipped, leaving the views and any earlier listeners
        // untouched.
        val model = model ?: return
        MPImageLoader.with(viewBinding.root)
            .into(model.imageRes, viewBinding.image)
        // The badge shows only while the entry has not been opened.
        viewBinding.badge.visibility = if (!model.hasBeenOpened) View.VISIBLE else View.GONE

        viewBinding.rootLayout.setOnClickListener { onCellClicked() }
        // The menu callback receives the tapped menu view, while the cell callback takes no
        // argument.
        viewBinding.menu.setOnClickListener { onMenuClicked(it) }
    }
}
