/*
 * Supplies the text for the Plus pre-announcement takeover screen, picking wording by whether
 * premium tiers are live. The referrer getter reads the feature flag on every access, and every
 * other getter switches on it, so values can change between calls if the flag changes. Most texts
 * come synchronously from the context repository. The bottom description instead takes a callback,
 * because one branch needs the yearly product's price first.
 */
package co.prisator.marcopolo.ui.screens.plusPreannouncement

import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.ui.screens.plusPreannouncement.PlusPreannouncementTakeoverReferrer.DID_CHANGE
import co.prisator.marcopolo.ui.screens.plusPreannouncement.PlusPreannouncementTakeoverReferrer.SEE_MORE
import co.prisator.marcopolo.ui.screens.plusPreannouncement.PlusPreannouncementTakeoverReferrer.WILL_CHANGE
import co.prisator.marcopolo.utils.pricePerMonth

/**
 * The product manager defaults to the application's shared instance and can be passed in instead.
 */
class PlusPreannouncementViewModel(
    private val _repository: ContextRepositoryIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
) {
    /**
     * A true flag gives DID_CHANGE and a false flag gives WILL_CHANGE. This getter never produces
     * SEE_MORE.
     */
    val referrer: PlusPreannouncementTakeoverReferrer
        get() = when (FeatureManager.activatePremiumTiersAndroid.get()) {
            true -> PlusPreannouncementTakeoverReferrer.DID_CHANGE
            false -> PlusPreannouncementTakeoverReferrer.WILL_CHANGE
        }

    /**
     * Maps the screen's referrer to the matching analytics referrer for the subscription offer.
     */
    val offerReferrer: SubPlusOfferReferrer
        get() = when (referrer) {
            WILL_CHANGE -> SubPlusOfferReferrer.PREANNOUNCE_TAKEOVER_WILL_CHANGE
            DID_CHANGE -> SubPlusOfferReferrer.PREANNOUNCE_TAKEOVER_DID_CHANGE
            SEE_MORE -> SubPlusOfferReferrer.PREANNOUNCE_TAKEOVER_SEE_MORE
        }

    /**
     * DID_CHANGE and SEE_MORE share one wording here and in the other text getters, and only
     * WILL_CHANGE differs.
     */
    val topHeadlineText: String
        get() = when (referrer) {
            WILL_CHANGE -> _repository.stringResource(R.string.plus_pa_takeover_top_headline_will_change)
            DID_CHANGE,
            SEE_MORE,
            -> _repository.stringResource(R.string.plus_pa_takeover_top_headline_did_change)
        }

    val topDescriptionText: String
        get() = when (referrer) {
            WILL_CHANGE -> _repository.stringResource(R.string.plus_pa_takeover_top_description_will_change)
            DID_CHANGE,
            SEE_MORE,
            -> _repository.stringResource(R.string.plus_pa_takeover_top_description_did_change)
        }

    val middleHeadlineText: String
        get() = when (referrer) {
            WILL_CHANGE -> _repository.stringResource(R.string.plus_pa_takeover_middle_headline_will_change)
            DID_CHANGE,
            SEE_MORE,
            -> _repository.stringResource(R.string.plus_pa_takeover_middle_headline_did_change)
        }

    val middleDescriptionText: String
        get() = when (referrer) {
            WILL_CHANGE -> _repository.stringResource(R.string.plus_pa_takeover_middle_description_will_change)
            DID_CHANGE, SEE_MORE ->
                _repository.stringResource(
                    R.string.plus_pa_takeover_middle_description_did_change
                )
        }

    /**
     * For WILL_CHANGE, completion runs inside the product-details callback, so it may fire after
     * this method returns. For the other referrers it runs before the method returns.
     */
    fun bottomDescriptionText(completion: (String) -> Unit) {
        when (referrer) {
            WILL_CHANGE -> {
                // Looks up the yearly plan and shows its price per month (empty if unavailable)
                _paidProductManager.getProductDetails(Product.PLUS_YEARLY) {
                    // When no product details arrive, the price argument is an empty string rather
                    // than null, so the format string still gets filled.
                    val price = it?.pricePerMonth.orEmpty()
                    completion(
                        _repository.stringResource(
                            R.string.plus_pa_takeover_bottom_description_will_change,
                            price
                        )
                    )
                }
            }
            DID_CHANGE,
            SEE_MORE,
            -> completion(
                _repository.stringResource(
                    R.string.plus_pa_takeover_bottom_description_did_change
                )
            )
        }
    }

    /**
     * WILL_CHANGE offers early access, and the other referrers show the standard try-Plus label.
     */
    val upsellButtonText: String
        get() = when (referrer) {
            WILL_CHANGE ->
                _repository.stringResource(
                    R.string.plus_pa_takeover_get_early_access
                )
            DID_CHANGE,
            SEE_MORE,
            ->
                _repository.stringResource(
                    R.string.plus_upsell_try_plus
                )
        }
}
