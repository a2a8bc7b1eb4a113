/*
 * Backs the upsell screen for one plan type through LiveData that the screen observes: titles,
 * image, button text, visibility flags, a margin and a pricing line. Everything is set in init.
 * The plan type picks the individual or family texts. A feature flag, the plan features and the
 * current subscription decide whether the family plans hint shows. A details request for the
 * annual product later replaces the placeholder pricing text and decides whether the free trial
 * row appears. The screen always offers the annual tier, which product and paidTier report.
 */
package co.prisator.marcopolo.ui.screens.subscriptionUpsell

import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferScreen
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanPaidTier
import co.prisator.marcopolo.ui.screens.subscriptionPlans.SubscriptionPlanType
import co.prisator.marcopolo.utils.pricePerMonth

import org.slf4j.Logger

class SubscriptionUpsellViewModel(
    val referrer: SubPlusOfferReferrer,
    val planType: SubscriptionPlanType,
    private val _contextRepository: ContextRepositoryIntf,
    private val _paidProductManager: PaidProductManager,
    private val _subscriptionPlanFeatures: SubscriptionPlanFeatures,
    private val _log: Logger
) : ViewModel() {

    /**
     * This placeholder shows until the annual product's details arrive, and it stays if they never
     * load.
     */
    private val _defaultPriceText = _contextRepository.stringResource(
        R.string.plus_upsell_bullet_pricing,
        "$59.99",
        "$5.00"
    )

    /**
     * Constructing this starts its own requests for four products, while the pricing text here
     * comes only from this view model's own annual request.
     */
    val offeredPrices = SubscriptionOfferedPrices()

    /**
     * These mutable holders are written only in init and its callback, and the LiveData getters
     * below expose them read-only.
     */
    private val _priceBenefitViewText = MutableLiveData<String>(_defaultPriceText)
    private val _freeTrialBenefitViewVisibility = MutableLiveData<Int>(View.GONE)
    private val _titleText = MutableLiveData<String>("")
    private val _imageViewResource = MutableLiveData<Int>(0)
    private val _subscribeButtonText = MutableLiveData<String>("")
    private val _individualBenefitViewsVisibility = MutableLiveData<Int>(View.GONE)
    private val _familyBenefitViewsVisibility = MutableLiveData<Int>(View.GONE)
    private val _familyPlansUpsellTextViewVisibility = MutableLiveData<Int>(View.GONE)
    private val _backgroundImageViewBottomMargin = MutableLiveData<Float>(0f)

    val priceBenefitViewText: LiveData<String>
        get() = _priceBenefitViewText
    val freeTrialBenefitViewVisibility: LiveData<Int>
        get() = _freeTrialBenefitViewVisibility
    val titleText: LiveData<String>
        get() = _titleText
    val imageViewResource: LiveData<Int>
        get() = _imageViewResource
    val subscribeButtonText: LiveData<String>
        get() = _subscribeButtonText
    val individualBenefitViewsVisibility: LiveData<Int>
        get() = _individualBenefitViewsVisibility
    val familyBenefitViewsVisibility: LiveData<Int>
        get() = _familyBenefitViewsVisibility
    val familyPlansUpsellTextViewVisibility: LiveData<Int>
        get() = _familyPlansUpsellTextViewVisibility
    val backgroundImageViewBottomMargin: LiveData<Float>
        get() = _backgroundImageViewBottomMargin

    /**
     * This is fixed to the annual product of the plan type, matching paidTier, so a purchase uses
     * the same product whose price is shown.
     */
    val product: Product
        get() = _paidProductManager.annualProduct(planType)

    val paidTier: SubscriptionPlanPaidTier
        get() = SubscriptionPlanPaidTier.ANNUAL

    val offerScreen: SubPlusOfferScreen
        get() = SubPlusOfferScreen.FEATURE_UPSELL

    init {
        // Any plan type other than INDIVIDUAL takes the family branch, which shows the family
        // benefits and hides the individual ones.
        if (planType == SubscriptionPlanType.INDIVIDUAL) {
            _titleText.value = _contextRepository.stringResource(R.string.marco_polo_plus)
            _imageViewResource.value = R.drawable.bg_upsell_family
            _subscribeButtonText.value = _contextRepository.stringResource(R.string.plus_upsell_try_free_subscribe_as_continue)
            _individualBenefitViewsVisibility.value = View.VISIBLE
            _familyBenefitViewsVisibility.value = View.GONE
        } else {
            _titleText.value = _contextRepository.stringResource(R.string.subscription_upsell_plus_family)
            _imageViewResource.value = R.drawable.bg_upsell_family_plan
            _subscribeButtonText.value = _contextRepository.stringResource(R.string.plus_upsell_upgrade_to_family_plan)
            _individualBenefitViewsVisibility.value = View.GONE
            _familyBenefitViewsVisibility.value = View.VISIBLE
        }

        val showFamilyPlansUpsell = FeatureManager.familyPlansOnUpsellAndroid.get()
        // The hint needs the flag on, family plans enabled and no individual plan, so an
        // individual subscriber gets GONE and a margin of 70.
        if (showFamilyPlansUpsell && _subscriptionPlanFeatures.familyPlansEnabled && !isAlreadySubscribedToPlusPlan()) {
            _familyPlansUpsellTextViewVisibility.value = View.VISIBLE
            // The margin is paired with the hint's visibility and is larger while the hint is
            // shown.
            _backgroundImageViewBottomMargin.value = 100f
        } else {
            _familyPlansUpsellTextViewVisibility.value = View.GONE
            _backgroundImageViewBottomMargin.value = 70f
        }

        // The callback writes through value, which LiveData allows only on the main thread, so the
        // callback must be delivered there.
        _paidProductManager.getProductDetails(_paidProductManager.annualProduct(planType)) { skuDetails ->
            if (skuDetails == null) {
                _log.error("Could not load subscription product details")
                return@getProductDetails
            }

            _log.debug("Currency code: ${skuDetails.priceCurrencyCode}")

            // This uses the same string as the placeholder, filled with the total price and the
            // monthly price, and a missing monthly price leaves that slot empty.
            _priceBenefitViewText.value = _contextRepository.stringResource(
                R.string.plus_upsell_bullet_pricing,
                skuDetails.price,
                skuDetails.pricePerMonth ?: ""
            )
            // The free trial row needs all three: the premium tiers flag, a trial period on the
            // product, and no trial used before.
            _freeTrialBenefitViewVisibility.value = if (FeatureManager.activatePremiumTiersAndroid.get() && skuDetails.freeTrialPeriod != null && !_subscriptionPlanFeatures.freeTrialWasUsed) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Only the individual plan counts here, so a family subscriber does not count as subscribed by
     * this check.
     */
    fun isAlreadySubscribedToPlusPlan(): Boolean {
        return _subscriptionPlanFeatures.isSubscribedToIndividualPlan()
    }
}
