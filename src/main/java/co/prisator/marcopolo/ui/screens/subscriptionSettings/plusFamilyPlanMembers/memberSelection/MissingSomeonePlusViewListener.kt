/*
 * Callback for the invite button in the missing-someone row, called on each tap.
 */
package co.prisator.marcopolo.ui.screens.subscriptionSettings.plusFamilyPlanMembers.memberSelection

interface MissingSomeonePlusViewListener {
    fun onInviteTapped()
}
