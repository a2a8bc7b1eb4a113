/*
 * Callbacks the member list adapter sends when a member row or the add-member footer is tapped.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers

import co.prisator.marcopolo.models.User

interface PlusFamilyPlanMembersRecyclerViewAdapterListener {
    fun addFamilyMemberButtonPressed()
    fun onMemberSelected(user: User)
}
