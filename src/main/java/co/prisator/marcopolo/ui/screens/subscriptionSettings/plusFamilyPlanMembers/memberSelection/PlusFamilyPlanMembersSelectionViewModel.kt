/*
 * Builds the confirmation dialog's text for a chosen user. It formats string resources with the
 * user's shortName through the injected resource provider, so no Android Context is needed here.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection

import androidx.lifecycle.ViewModel
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.User

class PlusFamilyPlanMembersSelectionViewModel(
    private val _repository: ResourceProviderIntf
) : ViewModel() {

    /**
     * Both methods format a resource with the user's shortName, not the firstName that the
     * activity's success toast uses.
     */
    fun confirmationTitle(user: User): String {
        return _repository.stringResource(
            R.string.family_plan_members_selection_confirm_title,
            user.shortName
        )
    }

    fun confirmationMessage(user: User): String {
        return _repository.stringResource(
            R.string.family_plan_members_selection_confirm_message,
            user.shortName
        )
    }
}
