/*
 * Builds the text for an annual family-plan upsell takeover screen and exposes each string as
 * read-only LiveData. The superclass is set up as a takeover for the family plan on the annual
 * term. The init block fills the fixed strings from the resource provider at once. The price line
 * shows a loading message until the product-details callback replaces it. The purchase button and
 * the subscribe button share one LiveData object, so setting one updates both.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.getUpsellOfferVariant
import co.prisator.monetization.extensions.pricePerMonth

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The product manager and logger default to the application's manager and a logger for this class.
 * Callers may pass their own, and both are handed on to the superclass.
 */
class PlusWholeFamilyUpsellTakeoverViewModel(
    referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    variant: AnalyticSchema.Properties.SubPlusOfferVariant,
    hasFreeTrialAvailable: Boolean,
    resourceProvider: ResourceProviderIntf,
    paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    log: Logger = LoggerFactory.getLogger(PlusWholeFamilyUpsellTakeoverViewModel::class.java),
) : UpsellViewModelDeprecated(
    UpsellType.TAKEOVER,
    SubscriptionPlanType.FAMILY,
    SubscriptionPlanTerm.ANNUAL,
    referrer,
    variant.getUpsellOfferVariant(),
    false,
    false,
    resourceProvider,
    paidProductManager = paidProductManager,
    log = log,
) {

    private val _titleText = MutableLiveData("")
    private val _descriptionText = MutableLiveData("")
    /**
     * This is the only text that starts non-empty. It keeps the loading message until product
     * details arrive, and keeps it for good if the lookup yields null.
     */
    private val _priceBenefitViewText = MutableLiveData(resourceProvider.stringResource(R.string.loading_pricing))
    private val _freeTrialBenefitViewText = MutableLiveData("")
    private val _addPeopleBenefitViewText = MutableLiveData("")
    private val _subscribeButtonText = MutableLiveData("")

    // The purchase button shows the same text as the subscribe button
    override val purchaseButtonText: MutableLiveData<String> by lazy { _subscribeButtonText }

    val titleText: LiveData<String>
        get() = _titleText

    val descriptionText: LiveData<String>
        get() = _descriptionText

    val priceBenefitViewText: LiveData<String>
        get() = _priceBenefitViewText

    val freeTrialBenefitViewText: LiveData<String>
        get() = _freeTrialBenefitViewText

    val addPeopleBenefitViewText: LiveData<String>
        get() = _addPeopleBenefitViewText

    val subscribeButtonText: LiveData<String>
        get() = _subscribeButtonText

    /**
     * Always FAMILY, matching the plan type given to the superclass. The button text, getProduct
     * and the price lookup all read it, so they stay on the same plan.
     */
    val planType: SubscriptionPlanType
        get() {
            return SubscriptionPlanType.FAMILY
        }

    /**
     * Asks the manager for the annual product of this plan type. It is the same product the init
     * block looks up for pricing.
     */
    fun getProduct(): Product {
        return paidProductManager.annualProduct(planType)
    }

    init {
        val features = SubscriptionPlanFeatures()
        _titleText.value = resourceProvider.stringResource(R.string.plus_whole_family_grey_enjoy_takeover_title)
        _descriptionText.value = resourceProvider.stringResource(R.string.plus_whole_family_grey_enjoy_takeover_header)
        // The free-trial flag only changes the wording of this one bullet. The price line is
        // formatted the same way either way.
        _freeTrialBenefitViewText.value = if (hasFreeTrialAvailable) {
            resourceProvider.stringResource(R.string.plus_whole_family_grey_enjoy_takeover_free_trial_bullet_text)
        } else {
            resourceProvider.stringResource(R.string.plus_whole_family_grey_enjoy_takeover_no_free_trial_bullet_text)
        }
        _addPeopleBenefitViewText.value = resourceProvider.stringResource(R.string.plus_whole_family_grey_enjoy_takeover_add_people_bullet_text)
        // The button wording depends on the referrer and the plan type, not on whether a free
        // trial is available.
        _subscribeButtonText.value = features.getTakeoverContinueButtonText(
            referrer,
            resourceProvider,
            planType
        )

        // The price is filled in asynchronously through this callback. All other texts are set
        // before it, so they never wait on the product lookup.
        paidProductManager.getProductDetails(
            paidProductManager.annualProduct(planType),
            false
        ) { product: PurchasableProduct? ->
            if (product == null) {
                // A null product is logged and the method returns early, leaving the loading text
                // in place.
                log.error("Could not load subscription product details")
                return@getProductDetails
            }
            // Fills the pricing string with the full price and the per-month price. If no
            // per-month price exists, an empty string is used, so the format still gets both
            // arguments.
            _priceBenefitViewText.value = resourceProvider.stringResource(
                R.string.plus_upsell_xp_pricing_no_free_trial,
                product.price,
                product.pricePerMonth ?: ""
            )
        }
    }
}
