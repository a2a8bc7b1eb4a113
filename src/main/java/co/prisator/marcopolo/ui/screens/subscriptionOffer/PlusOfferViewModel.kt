/*
 * Builds the display state for the Plus subscription offer screen. It sets title, artwork,
 * benefit-bullet visibility and text, plan-option visibility and a background margin once in init,
 * and exposes them as read-only LiveData. Values come from the planType argument, the paid product
 * manager's current plan term, and inherited base-class state (planValue, fixedPlanType,
 * freeTrialAvailable, offerVariant). The base class is always built as a TAKEOVER upsell on the
 * ANNUAL term. getPricingText and purchaseButtonText override base members to supply this screen's
 * pricing wording and button label.
 */
package co.prisator.marcopolo.ui.screens.subscriptionOffer

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.getUpsellOfferVariant
import co.prisator.monetization.extensions.pricePerMonth

/**
 * The constructor's variant is converted with getUpsellOfferVariant before reaching the base
 * class, so later checks compare offerVariant against BASELINE_FAMILY converted the same way.
 */
class PlusOfferViewModel
/**
 * Constructor for the class
 *
 * @param planType The subscription plan type to offer.
 * @param offeredPrices This will contain data on prices
 * @param resourceProvider [ResourceProviderIntf] needed in order to load resources such as strings
 * @param paidProductManager This has access to subscription data.
 */(
    referrer: Properties.SubPlusOfferReferrer,
    variant: Properties.SubPlusOfferVariant,
    planType: SubscriptionPlanType,
    offeredPrices: SubscriptionOfferedPrices,
    resourceProvider: ResourceProviderIntf,
    paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager
) : UpsellViewModelDeprecated(UpsellType.TAKEOVER, planType, SubscriptionPlanTerm.ANNUAL, referrer, variant.getUpsellOfferVariant(), false, true, resourceProvider, offeredPrices, paidProductManager = paidProductManager) {

    // The free-trial text starts at this default, and only the INDIVIDUAL branch in init writes it
    // again, with the same string, so every plan type shows this text.
    private val _defaultFreeTrialText: String = this.resourceProvider.stringResource(R.string.plus_upsell_bullet_free_trial)
    private val _freeTrialBenefitViewText = MutableLiveData(_defaultFreeTrialText)
    private val _freeTrialBenefitViewVisibility = MutableLiveData(View.GONE)
    private val _titleText = MutableLiveData("")
    private val _imageViewResource = MutableLiveData(0)
    private val _individualBenefitViewsVisibility = MutableLiveData(View.GONE)
    private val _familyBenefitViewsVisibility = MutableLiveData(View.GONE)
    private val _familyPlansUpsellTextViewVisibility = MutableLiveData(View.GONE)
    private val _backgroundImageViewBottomMargin = MutableLiveData(0f)
    private val _planOptionsVisibility = MutableLiveData(View.GONE)
    // The lazy delegate resolves the string on the first read of purchaseButtonText, and every
    // later read returns that same MutableLiveData instance.
    private val purchaseButtonTextDelegate = lazy { MutableLiveData(this.resourceProvider.stringResource(R.string.plus_upsell_try_free_subscribe_as_continue)) }
    // These three are assigned exactly once in init and are exposed as LiveData, so nothing
    // outside this class can post new values to them.
    val familyPlanBulletTwoText: LiveData<String>
    val familyPlanBulletThreeText: LiveData<String>
    val familyLearnMoreVisibility: LiveData<Boolean>

    init {
        // The benefits views (Individual and Family) will start off as View.GONE (8)
        if (planType == SubscriptionPlanType.INDIVIDUAL) {
            _titleText.value = this.resourceProvider.stringResource(R.string.marco_polo_plus)
            _imageViewResource.value = R.drawable.bg_upsell_family
            _individualBenefitViewsVisibility.value = View.VISIBLE
            _familyBenefitViewsVisibility.value = View.GONE
            _planOptionsVisibility.value = View.VISIBLE
            _freeTrialBenefitViewText.value = this.resourceProvider.stringResource(R.string.plus_upsell_bullet_free_trial)
        } else {
            _titleText.value = this.resourceProvider.stringResource(R.string.subscription_offer_plus_family)
            _imageViewResource.value = R.drawable.bg_upsell_family_plan
            _individualBenefitViewsVisibility.value = View.GONE
            _familyBenefitViewsVisibility.value = View.VISIBLE

            // Hide the plan options when the current plan term is already annual
            val currentPlanTerm = paidProductManager.getCurrentPlanTerm()
            // For example, when the current term is ANNUAL the plan options are hidden, and for
            // any other returned term they are shown.
            _planOptionsVisibility.value = if (currentPlanTerm != SubscriptionPlanTerm.ANNUAL) View.VISIBLE else View.GONE
        }

        // Show the family plans upsell text only when the plan type is neither fixed nor Family;
        // the background image bottom margin follows that choice.
        if (fixedPlanType || planValue == SubscriptionPlanType.FAMILY) {
            _familyPlansUpsellTextViewVisibility.value = View.GONE
            // Both margin values are raw floats with no unit conversion here, so whatever reads
            // backgroundImageViewBottomMargin must apply any density scaling itself.
            _backgroundImageViewBottomMargin.value = 70f
        } else {
            _familyPlansUpsellTextViewVisibility.value = View.VISIBLE
            _backgroundImageViewBottomMargin.value = 100f
        }

        // Visibility is taken from the inherited freeTrialAvailable once at construction, and
        // nothing in this class updates it later.
        _freeTrialBenefitViewVisibility.value = if (freeTrialAvailable) View.VISIBLE else View.GONE

        // Under the BASELINE_FAMILY variant, bullets two and three show the baseline description
        // and unlock-features text; any other variant shows the add-members and pro-rated texts.
        familyPlanBulletTwoText = MutableLiveData(
            if (offerVariant == Properties.SubPlusOfferVariant.BASELINE_FAMILY.getUpsellOfferVariant())
                resourceProvider.stringResource(R.string.baseline_family_plan_description)
            else
                resourceProvider.stringResource(R.string.plus_upsell_bullet_add_family_members)
        )
        familyPlanBulletThreeText = MutableLiveData(
            if (offerVariant == Properties.SubPlusOfferVariant.BASELINE_FAMILY.getUpsellOfferVariant())
                resourceProvider.stringResource(R.string.plus_upsell_bullet_unlock_features)
            else
                resourceProvider.stringResource(R.string.plus_upsell_bullet_family_plan_pro_rated)
        )

        // Unlike the other visibility values, this one is a Boolean rather than a View constant,
        // so it is true only for the BASELINE_FAMILY variant.
        familyLearnMoreVisibility = MutableLiveData(
            offerVariant == Properties.SubPlusOfferVariant.BASELINE_FAMILY.getUpsellOfferVariant()
        )
    }

    val freeTrialBenefitViewText: LiveData<String>
        get() = _freeTrialBenefitViewText

    val freeTrialBenefitViewVisibility: LiveData<Int>
        get() = _freeTrialBenefitViewVisibility

    val titleText: LiveData<String>
        get() = _titleText

    val imageViewResource: LiveData<Int>
        get() = _imageViewResource

    val individualBenefitViewsVisibility: LiveData<Int>
        get() = _individualBenefitViewsVisibility

    val familyBenefitViewsVisibility: LiveData<Int>
        get() = _familyBenefitViewsVisibility

    val familyPlansUpsellTextViewVisibility: LiveData<Int>
        get() = _familyPlansUpsellTextViewVisibility

    val backgroundImageViewBottomMargin: LiveData<Float>
        get() = _backgroundImageViewBottomMargin

    val planOptionsVisibility: LiveData<Int>
        get() = _planOptionsVisibility

    override val purchaseButtonText: MutableLiveData<String>
        get() = purchaseButtonTextDelegate.value

    // The when checks run in order, so INDIVIDUAL always gets the individual pricing even if the
    // variant is BASELINE_FAMILY. A null pricePerMonth is passed as an empty string into the
    // format arguments. The last case formats only the price.
    override fun getPricingText(productDetails: PurchasableProduct): String {
        return when {
            planValue == SubscriptionPlanType.INDIVIDUAL -> resourceProvider.stringResource(R.string.plus_upsell_bullet_pricing, productDetails.price, productDetails.pricePerMonth ?: "")
            offerVariant == Properties.SubPlusOfferVariant.BASELINE_FAMILY.getUpsellOfferVariant() ->
                resourceProvider.stringResource(
                    R.string.baseline_family_pricing,
                    productDetails.price, productDetails.pricePerMonth ?: ""
                )
            else -> resourceProvider.stringResource(R.string.plus_upsell_bullet_family_plan_pricing, productDetails.price)
        }
    }
}
