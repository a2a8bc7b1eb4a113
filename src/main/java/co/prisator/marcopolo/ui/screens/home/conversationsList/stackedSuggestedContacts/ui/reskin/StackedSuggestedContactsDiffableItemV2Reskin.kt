/*
 * Shows a stacked set of suggested contacts inside one diffable list item by hosting a Compose
 * composable in the item's view. initialize binds the inflated layout, then bind sets its Compose
 * content, passing the skip and invite callbacks through unchanged. The contacts list is also
 * handed to the superclass as the item's data.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.reskin

import android.view.View

import co.prisator.marcopolo.R
import co.prisator.marcopolo.databinding.ComposeDiffableItemBinding
import co.prisator.marcopolo.ui.diffable.DiffableViewItem
import co.prisator.marcopolo.ui.screens.home.conversationsList.stackedSuggestedContacts.ui.SuggestedContactViewEntity

class StackedSuggestedContactsDiffableItemV2Reskin(
    private val contacts: List<SuggestedContactViewEntity>,
    private val onSkipContact: (SuggestedContactViewEntity) -> Unit,
    private val onInviteContact: (SuggestedContactViewEntity) -> Unit
) : DiffableViewItem<ComposeDiffableItemBinding, List<SuggestedContactViewEntity>>(
    0,
    contacts,
    R.layout.compose_diffable_item
) {

    override fun initialize(view: View): ComposeDiffableItemBinding {
        return ComposeDiffableItemBinding.bind(view)
    }

    override fun bind(viewBinding: ComposeDiffableItemBinding, position: Int) {
        // Each bind replaces the root's Compose content with content built from the contacts
        // captured at construction, not from anything tied to position.
        viewBinding.root.setContent {
            StackedSuggestedContactsComposable(
                contacts = contacts,
                onSkipContact = onSkipContact,
                onInviteContact = onInviteContact
            )
        }
    }
}
