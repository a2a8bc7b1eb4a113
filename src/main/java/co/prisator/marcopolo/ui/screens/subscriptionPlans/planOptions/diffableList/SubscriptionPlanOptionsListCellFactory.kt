/*
 * Builds the Groupie groups for the plan options list. Each section's plan items are passed
 * through one shared mapper instance. Each resulting entity is wrapped in a
 * SubscriptionPlanOptionCell that inflates with the injected layout inflater.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions.diffableList

import android.view.LayoutInflater

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.ui.diffable.DiffableCellFactory

import com.xwray.groupie.Group

class SubscriptionPlanOptionsListCellFactory(
    private val layoutInflater: LayoutInflater,
    resourceProvider: ResourceProviderIntf
) : DiffableCellFactory<SubscriptionPlanOptionsListViewModel.Sections, SubscriptionPlanOptionsListViewModel.Type>() {

    private val mapper = SubscriptionPlanOptionCellViewEntityMapper(resourceProvider)

    override fun itemsForSection(sectionType: SubscriptionPlanOptionsListViewModel.Type): List<Group> {
        // The when must be exhaustive over Type, so adding a section type requires a new branch
        // here.
        return when (sectionType) {
            is SubscriptionPlanOptionsListViewModel.Type.Plans -> createPlanCells(sectionType)
        }
    }

    private fun createPlanCells(
        sectionType: SubscriptionPlanOptionsListViewModel.Type.Plans
    ): List<Group> {
        // Every item is cast to CellType.Plan, so any other cell type inside a Plans section
        // throws ClassCastException.
        return sectionType.items.map {
            (it as SubscriptionPlanOptionsListViewModel.Type.CellType.Plan)
        }.map {
            val entity = mapper.convert(it.data)
            SubscriptionPlanOptionCell(entity, layoutInflater)
        }
    }
}
