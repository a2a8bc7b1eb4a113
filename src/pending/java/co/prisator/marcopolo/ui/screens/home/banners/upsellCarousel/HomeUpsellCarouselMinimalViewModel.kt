/*
 * Computes the compact upsell row's content from two stored preference flags. The call to action
 * is derived first, and every display property branches on it. Nothing is cached, so each read
 * consults preferences again, which is why a view refresh picks up a newly written
 * acknowledgement. Strings and colors come from the injected resource provider, while preferences
 * default to the shared store, so tests can substitute both.
 */
package co.prisator.marcopolo.ui.screens.home.banners.upsellCarousel

import android.view.View
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.utils.Preferences

class HomeUpsellCarouselMinimalViewModel(
    private val _repository: ResourceProviderIntf,
    private val _preferences: KeyValueStore = Preferences.getInstance(),
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
) {

    private val subscriptionPlanFeatures = SubscriptionPlanFeatures()

    /**
     * For example, started=true and acknowledged=false gives SUBSCRIPTION_ENDED. After the OK tap
     * sets acknowledged=true, it gives SHOW_UPSELL. With started=false the result is SHOW_UPSELL
     * whatever the acknowledgement says.
     */
    val callToAction: HomeUpsellCarouselMinimalViewCallToAction
        get() = when {
            _preferences.getBoolean("SUBSCRIPTION_STARTED") && !_preferences.getBoolean("SUBSCRIPTION_ENDED_ACKNOWLEDGED") ->
                HomeUpsellCarouselMinimalViewCallToAction.SUBSCRIPTION_ENDED
            else ->
                HomeUpsellCarouselMinimalViewCallToAction.SHOW_UPSELL
        }

    /**
     * The acknowledgement state shows a thank-you title, and the default state shows the basic
     * upsell title.
     */
    val primaryTextViewText: String
        get() = when (callToAction) {
            HomeUpsellCarouselMinimalViewCallToAction.SUBSCRIPTION_ENDED ->
                _repository.stringResource(R.string.home_upsell_carousel_minimal_ui_thank_you_title)
            HomeUpsellCarouselMinimalViewCallToAction.SHOW_UPSELL ->
                _repository.stringResource(R.string.home_upsell_carousel_minimal_ui_basic_title)
        }

    /**
     * The acknowledgement state offers a plain OK, which the controller handles by storing the
     * acknowledgement.
     */
    val actionTextViewText: String
        get() = when (callToAction) {
            HomeUpsellCarouselMinimalViewCallToAction.SUBSCRIPTION_ENDED ->
                _repository.stringResource(R.string.ok)
            HomeUpsellCarouselMinimalViewCallToAction.SHOW_UPSELL ->
                _repository.stringResource(R.string.home_upsell_carousel_minimal_ui_basic_call_to_action)
        }

    /**
     * This returns a resolved color value, not a resource id, so it can go straight to
     * setTextColor.
     */
    val actionTextViewTextColor: Int
        get() = when (callToAction) {
            HomeUpsellCarouselMinimalViewCallToAction.SUBSCRIPTION_ENDED ->
                _repository.colorResource(R.color.summer_sky)
            HomeUpsellCarouselMinimalViewCallToAction.SHOW_UPSELL ->
                _repository.colorResource(R.color.pumpkin_plus)
        }

    /**
     * GONE removes the chevron from layout entirely in the acknowledgement state, while VISIBLE
     * shows it for the upsell.
     */
    val chevronImageViewVisibility: Int
        get() = when (callToAction) {
            HomeUpsellCarouselMinimalViewCallToAction.SUBSCRIPTION_ENDED ->
                View.GONE
            HomeUpsellCarouselMinimalViewCallToAction.SHOW_UPSELL ->
                View.VISIBLE
        }
}
