/*
 * Sets up the campaign-ended takeover upsell. It passes a fixed family plan type, an annual term,
 * the campaign-ended offer variant and a true flag to UpsellViewModel. It then overrides only the
 * purchase button label and the pricing sentence, and leaves purchase flow and analytics to the
 * base class.
 */
package co.prisator.marcopolo.ui.screens.testDrives.janCampaign.redeemGift

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModel
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.getUpsellOfferVariant
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType

class TestDriveCampaignEndedFragmentViewModel(
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    _resourceProvider: ResourceProviderIntf,
) : UpsellViewModel(
    UpsellType.TAKEOVER,
    SubscriptionPlanType.FAMILY,
    SubscriptionPlanTerm.ANNUAL,
    referrer,
    getUpsellOfferVariant(AnalyticSchema.Properties.SubPlusOfferVariant.JAN_2023_CAMPAIGN_ENDED),
    _resourceProvider,
    true,
) {

    /**
     * Lazy defers the string lookup until first read. Nothing here ever posts to it, so the button
     * label stays fixed.
     */
    override val purchaseButtonText: LiveData<String> by lazy { MutableLiveData(resourceProvider.stringResource(R.string.test_drive_campaign_ended_takeover_button_text)) }
    /**
     * The product's price string is passed as the format argument of the pricing resource.
     */
    override fun getPricingText(productDetails: PurchasableProduct): String =
        resourceProvider.stringResource(
            R.string.test_drive_campaign_ended_takeover_pricing,
            productDetails.price
        )
}
