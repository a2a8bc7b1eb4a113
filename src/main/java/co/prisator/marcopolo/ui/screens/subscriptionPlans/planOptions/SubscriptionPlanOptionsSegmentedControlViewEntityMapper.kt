/*
 * Maps a theme and the selected plan term to the segmented control's view entity, resolving text
 * colors through the resource provider.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.monetization.domain.SubscriptionPlanTerm

class SubscriptionPlanOptionsSegmentedControlViewEntityMapper(private val resourceProvider: ResourceProviderIntf) {

    fun convert(
        theme: SubscriptionPlanOptionsViewModel.Theme,
        selectedPlanTerm: SubscriptionPlanTerm
    ): SubscriptionPlanOptionsSegmentedControlViewEntity =
        with(theme) {
            // The selected term gets the white selected background and the theme's primary color;
            // the other term gets background 0 and bg_white text. For ANNUAL, the annual item is
            // highlighted and the monthly item is bare with white text. A term that is neither
            // ANNUAL nor MONTHLY leaves both items unselected.
            SubscriptionPlanOptionsSegmentedControlViewEntity(
                annualBackgroundRes = if (selectedPlanTerm == SubscriptionPlanTerm.ANNUAL) R.drawable.segmented_control_item_bg_selected_white else 0,
                monthlyBackgroundRes = if (selectedPlanTerm == SubscriptionPlanTerm.MONTHLY) R.drawable.segmented_control_item_bg_selected_white else 0,
                annualTextColor = resourceProvider.colorResource(if (selectedPlanTerm == SubscriptionPlanTerm.ANNUAL) primaryColorRes else R.color.bg_white),
                monthlyTextColor = resourceProvider.colorResource(if (selectedPlanTerm == SubscriptionPlanTerm.MONTHLY) primaryColorRes else R.color.bg_white)
            )
        }
}
