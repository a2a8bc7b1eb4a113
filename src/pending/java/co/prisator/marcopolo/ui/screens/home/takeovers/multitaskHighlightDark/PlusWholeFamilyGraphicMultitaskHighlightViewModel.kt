/*
 * Sets up the shared upsell base for a takeover that offers the annual family plan, and gives the
 * screen fixed LiveData values for its text and visibility flags. Each value is built lazily on
 * first access and never posted again, so it reflects base-class state only as of that moment.
 * Price text is produced on demand from a product, choosing one of two templates depending on
 * whether a free trial is available.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.multitaskHighlightDark

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModel
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.getUpsellOfferVariant
import co.prisator.monetization.extensions.pricePerMonth

class PlusWholeFamilyGraphicMultitaskHighlightViewModel(
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    variant: AnalyticSchema.Properties.SubPlusOfferVariant,
    resourceProvider: ResourceProviderIntf
) :
    UpsellViewModel(
        UpsellType.TAKEOVER,
        SubscriptionPlanType.FAMILY,
        SubscriptionPlanTerm.ANNUAL,
        referrer,
        variant.getUpsellOfferVariant(),
        resourceProvider,
        true
    ) {

    /**
     * freeTrialAvailable is read once, when this property is first accessed; the LiveData keeps
     * that value afterwards.
     */
    val isFreeTrialBenefitVisible: LiveData<Boolean> by lazy { MutableLiveData(freeTrialAvailable) }

    override val purchaseButtonText: LiveData<String> by lazy {
        MutableLiveData(resourceProvider.stringResource(R.string.continue_text))
    }

    /**
     * Passes the two string resource IDs unresolved to UnderlineString, unlike purchaseButtonText,
     * which resolves its text through resourceProvider.
     */
    val freeTrialText: LiveData<UnderlineString> by lazy {
        MutableLiveData(
            UnderlineString(
                R.string.whole_family_graphic_multitask_highlight_free_trial,
                R.string.whole_family_graphic_multitask_highlight_free_trial_underlined_text
            )
        )
    }

    /**
     * Always false here, so the family-pricing bullet never shows on this screen.
     */
    val isFamilyPricingBulletVisible: LiveData<Boolean> by lazy { MutableLiveData(false) }

    /**
     * Both templates take the same two arguments, the full price and the monthly price. A product
     * with no monthly price fills that slot with an empty string, so formatting never fails on a
     * null.
     */
    override fun getPricingText(productDetails: PurchasableProduct): String {
        return if (freeTrialAvailable) {
            resourceProvider.stringResource(
                R.string.background_audio_takeover_benefits_pricing_until_cancelled,
                productDetails.price,
                productDetails.pricePerMonth ?: "",
            )
        } else {
            resourceProvider.stringResource(
                R.string.background_audio_takeover_benefits_pricing,
                productDetails.price,
                productDetails.pricePerMonth ?: "",
            )
        }
    }
}
