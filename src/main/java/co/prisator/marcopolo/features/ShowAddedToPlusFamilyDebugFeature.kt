/*
 * Opens the added-to-family-plan takeover screen for a given owner id, so the screen can be
 * checked both with and without a known owner.
 */
package co.prisator.marcopolo.features

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.marcopolo.ui.screens.subscriptionPlans.AddedToFamilyPlanTakeoverActivity

class ShowAddedToPlusFamilyDebugFeature(val _ownerId: String) : DebugRecyclerView.DebugFeature {
    /**
     * A blank or whitespace-only id selects the unknown-user label, but the same id is passed to
     * the screen in both cases.
     */
    override val name: String =
        if (_ownerId.isNotBlank()) {
            "Show Plus Family Added Screen (from AlexR)"
        } else {
            "Show Plus Family Added Screen (from unknown user)"
        }

    override operator fun invoke(activity: FragmentActivity) {
        val intent = AddedToFamilyPlanTakeoverActivity.buildAddedToFamilyPlanIntent(
            context = activity,
            ownerId = _ownerId,
        )

        activity.startActivity(intent)
    }
}
