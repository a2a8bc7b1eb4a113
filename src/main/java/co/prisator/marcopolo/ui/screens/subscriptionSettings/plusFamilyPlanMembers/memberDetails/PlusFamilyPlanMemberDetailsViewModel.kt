/*
 * Supplies the member details screen with its removal confirmation texts and the member's group
 * plan record. Strings come from the resource provider and membership comes from the group plan
 * manager.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberDetails

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.models.PaidProductGroupMember
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.services.subscriptions.GroupPlanManager

class PlusFamilyPlanMemberDetailsViewModel(

    val user: User,
    private val _repository: ResourceProviderIntf,
    private val _groupPlanManager: GroupPlanManager
) {

    /**
     * Asks the manager on each call rather than caching, so the result reflects its current state.
     * Null means there is no membership to remove.
     */
    fun getPaidProductGroupMember(): PaidProductGroupMember? {
        return _groupPlanManager.paidProductGroupMemberForUser(user)
    }

    fun getConfirmationTitle(): String {
        return _repository.stringResource(
            R.string.family_plan_members_removal_confirm_title
        )
    }

    fun getConfirmationMessage(): String {
        // The short name is passed twice to fill both placeholders in the message.
        return _repository.stringResource(
            R.string.family_plan_members_removal_confirm_message,
            user.getShortName(), user.getShortName()
        )
    }
}
