/*
 * Supplies the takeover's texts and flags on top of the deprecated upsell view model. That model
 * is fixed to a family annual subscription shown as a takeover. Values that depend on resources or
 * on the product manager are computed lazily and then cached. The fragment reads them after the
 * view is created, and getPricingText chooses its wording from the same free-trial flag the
 * fragment uses for its bullet.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.backgroundAudio

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.marcopolo.utils.fullScreenActivityTopMargin
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.getUpsellOfferVariant
import co.prisator.monetization.extensions.pricePerMonth

/**
 * The caller supplies only the referrer, the variant and the resources. The variant is converted
 * with getUpsellOfferVariant, and the offer-shown event is logged unless the caller passes false.
 */
@StabilityInferred(parameters = 0)
class BackgroundAudioTakeoverViewModel(
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    variant: AnalyticSchema.Properties.SubPlusOfferVariant,
    logOfferShowEvent: Boolean = true,
    resourceProvider: ResourceProviderIntf
) : UpsellViewModelDeprecated(
    UpsellType.TAKEOVER,
    SubscriptionPlanType.FAMILY,
    SubscriptionPlanTerm.ANNUAL,
    referrer,
    variant.getUpsellOfferVariant(),
    resourceProvider = resourceProvider,
    logOfferShowEvent = logOfferShowEvent
) {
    /**
     * This is a fixed label wrapped in LiveData. Nothing in this class ever changes it.
     */
    override val purchaseButtonText: LiveData<String> by lazy {
        MutableLiveData(resourceProvider.stringResource(R.string.background_audio_takeover_upsell_button))
    }

    val topMarginPixels: Int by lazy {
        resourceProvider.displayMetrics.fullScreenActivityTopMargin
    }

    /**
     * The product manager is asked only once, for the base class's planValue. Later changes to
     * trial availability are not seen.
     */
    val isFreeTrialBulletVisible: Boolean by lazy {
        paidProductManager.hasFreeTrialAvailable(planValue)
    }

    /**
     * Both templates take the full price and then the monthly price, and a missing monthly price
     * becomes an empty string. For example, when a free trial is available, the non-"until
     * cancelled" template is used.
     */
    override fun getPricingText(productDetails: PurchasableProduct): String =
        if (isFreeTrialBulletVisible) {
            resourceProvider.stringResource(
                R.string.background_audio_takeover_benefits_pricing,
                productDetails.price,
                productDetails.pricePerMonth ?: ""
            )
        } else {
            resourceProvider.stringResource(
                R.string.background_audio_takeover_benefits_pricing_until_cancelled,
                productDetails.price,
                productDetails.pricePerMonth ?: ""
            )
        }
}
