/*
 * Builds the Groupie cells for each section of the broadcast interaction drawer. itemsForSection
 * branches on the section's Type and hands its list to one of two mappers. Each mapper turns every
 * item into one BroadcastInteractionCell, keeping the list order. Every cell gets the same
 * lifecycleOwner and resourceProvider passed to the constructor.
 */
package co.prisator.marcopolo.ui.screens.broadcast.owner

import androidx.lifecycle.LifecycleOwner
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.models.BroadcastInteraction
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory
import com.xwray.groupie.Group

class BroadcastInteractionDrawerCellFactory(
    private val lifecycleOwner: LifecycleOwner,
    private val resourceProvider: ResourceProviderIntf
) : DiffableCellFactory<BroadcastInteractionDrawerViewModel.Sections, BroadcastInteractionDrawerViewModel.Type>() {

    override val skipDiffingSectionsOfDifferentClass: Boolean = true

    override fun itemsForSection(sectionType: BroadcastInteractionDrawerViewModel.Type): List<Group> {
        // This `when` is used as an expression and has no else branch, so the compiler requires
        // every Type subtype to be covered; adding a new Type fails to compile until a branch is
        // added here.
        return when (sectionType) {
            is BroadcastInteractionDrawerViewModel.Type.Interactions -> {
                getInteractions(sectionType.interactions)
            }
            is BroadcastInteractionDrawerViewModel.Type.PrivateMessages -> {
                getPrivateMessages(sectionType.privateMessages)
            }
        }
    }

    /**
     * One cell per interaction, in input order; an empty list yields an empty section.
     */
    private fun getInteractions(broadcastInteractions: List<BroadcastInteraction>): List<BroadcastInteractionCell> {
        return broadcastInteractions.map { interaction ->
            BroadcastInteractionCell(
                BroadcastInteractionCellInteractionViewModel(
                    interaction,
                    resourceProvider
                ), lifecycleOwner
            )
        }
    }

    private fun getPrivateMessages(
        privateMessageViewModels: List<BroadcastInteractionDrawerViewModel.PrivateMessageItemType>
    ): List<BroadcastInteractionCell> {
        // Mixed list: the item's subtype picks the cell view model, but both kinds share the cell
        // class, so [Interaction, AccountNurture] gives two BroadcastInteractionCells in that
        // order.
        return privateMessageViewModels.map {
            when (it) {
                is BroadcastInteractionDrawerViewModel.PrivateMessageItemType.Interaction ->
                    BroadcastInteractionCell(
                        BroadcastInteractionCellInteractionViewModel(
                            it.broadcastInteraction,
                            resourceProvider
                        ), lifecycleOwner
                    )
                is BroadcastInteractionDrawerViewModel.PrivateMessageItemType.AccountNurture ->
                    BroadcastInteractionCell(
                        BroadcastInteractionCellAccountNurtureViewModel(
                            it.accountNurturePrivateMessage,
                            resourceProvider
                        ), lifecycleOwner
                    )
            }

        }
    }
}
