/*
 * Builds the add-members view model from the pro plan component, passing the fragment's tracking
 * data and a contacts permission level provider made with the fragment's context.
 */
package co.prisator.proPlan.memberManagement.ui.addMembers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import co.prisator.proPlan.di.requireProPlanComponent

internal class ProPlanAddMembersViewModelFactory(
    private val fragment: ProPlanAddMembersBottomSheetFragment
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This check passes for ProPlanAddMembersViewModel and any of its supertypes; every other
        // class throws below.
        if (modelClass.isAssignableFrom(ProPlanAddMembersViewModel::class.java)) {
            return fragment
                .requireProPlanComponent()
                .proPlanAddMembersViewModel(
                    fragment.trackingData,
                    fragment.requireProPlanComponent().contactsPermissionLevelProvider(fragment.requireContext()))
                    as T
        }
        throw IllegalArgumentException("cannot create $modelClass")
    }
}
