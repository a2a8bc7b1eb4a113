/*
 * Lists the three cases the congrats view model is built for. The guest-pass and family-plan cases
 * also carry the sending user's xid.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

sealed class SubscriptionCongratsScenario {
    object PurchaseCompleted : SubscriptionCongratsScenario()

    data class GuestPassReceived(
        val fromUserXid: String,
        val isSentFromAdmin: Boolean
    ): SubscriptionCongratsScenario()

    data class AddedToFamilyPlan(val fromUserXid: String): SubscriptionCongratsScenario()
}
