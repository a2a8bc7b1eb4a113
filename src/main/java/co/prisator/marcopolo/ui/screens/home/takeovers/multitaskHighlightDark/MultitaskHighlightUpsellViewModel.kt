/*
 * Supplies the state for a dark upsell takeover on an annual plan. The constructor picks a family
 * or individual plan from the offer variant and passes it to the shared upsell base class, along
 * with the annual term and the takeover type. Each screen value is a LiveData backed by a lazily
 * created MutableLiveData, so its starting value is computed when it is first read, not at
 * construction. The pricing text, the free-trial visibility and the free-trial wording build on
 * the base class's free-trial availability.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers.multitaskHighlightDark

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.getUpsellOfferVariant
import co.prisator.monetization.extensions.pricePerMonth

/**
 * Only the whole-family multitask highlight variant yields a family plan; any other variant yields
 * an individual plan.
 */
class MultitaskHighlightUpsellViewModel(
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    variant: AnalyticSchema.Properties.SubPlusOfferVariant,
    resourceProvider: ResourceProviderIntf
) :
    UpsellViewModelDeprecated(
        UpsellType.TAKEOVER,
        if (variant == AnalyticSchema.Properties.SubPlusOfferVariant.WHOLEFAMILY_GRAPHIC_MULTITASK_HIGHLIGHT_DARK) {
            SubscriptionPlanType.FAMILY
        } else {
            SubscriptionPlanType.INDIVIDUAL
        },
        SubscriptionPlanTerm.ANNUAL,
        referrer,
        variant.getUpsellOfferVariant(),
        resourceProvider,
        true
    ) {

    // Holds the free-trial availability as read at first access; nothing in this class sets it
    // again afterwards.
    private val isFreeTrialBenefitVisibleDelegate: Lazy<MutableLiveData<Boolean>> =
        lazy { MutableLiveData(freeTrialAvailable) }
    val isFreeTrialBenefitVisible: LiveData<Boolean> by isFreeTrialBenefitVisibleDelegate

    private val purchaseButtonTextDelegate: Lazy<MutableLiveData<String>> =
        lazy { MutableLiveData(resourceProvider.stringResource(R.string.continue_text)) }
    override val purchaseButtonText: LiveData<String> by purchaseButtonTextDelegate

    // Without a free trial the plain pricing string is used, otherwise the until-cancelled one.
    // Both take the full price and the monthly price, and a null monthly price becomes an empty
    // string.
    override fun getPricingText(productDetails: PurchasableProduct): String =
        if (!freeTrialAvailable) {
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

    private val freeTrialTextDelegate: Lazy<MutableLiveData<UnderlineString>> =
        lazy {
            MutableLiveData(
                UnderlineString(
                    text = R.string.whole_family_graphic_multitask_highlight_free_trial,
                    underlineText = R.string.whole_family_graphic_multitask_highlight_free_trial_underlined_text
                )
            )
        }
    val freeTrialText: LiveData<UnderlineString> by freeTrialTextDelegate

    // Takes the feature flag's value when first read; this is the same flag the fragment checks
    // before choosing its plan-specific layout.
    private val isPricingBulletVisibleDelegate: Lazy<MutableLiveData<Boolean>> =
        lazy { MutableLiveData(FeatureManager.monthlyUpsellPickPlanIndividualAndroid.get()) }
    val isPricingBulletVisible: LiveData<Boolean> by isPricingBulletVisibleDelegate
}
