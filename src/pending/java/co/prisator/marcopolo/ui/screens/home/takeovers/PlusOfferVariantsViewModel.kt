/*
 * Holds the text for a subscription upsell screen as LiveData, filled once when the view model is
 * built. Fixed strings come from the context repository at once. The price line starts from a
 * fallback and is replaced when the annual individual product's details arrive through a callback.
 * The product and purchase getters are built from the constructor's plan type, referrer and
 * variant.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.extensions.pricePerMonth
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PlusOfferVariantsViewModel(
    val referrer: SubPlusOfferReferrer,
    val planType: SubscriptionPlanType,
    val variant: SubPlusOfferVariant,
    val hasFreeTrialAvailable: Boolean,
    private val _contextRepository: ContextRepositoryIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _log: Logger = LoggerFactory.getLogger(PlusOfferVariantsViewModel::class.java),
) : ViewModel() {

    /**
     * Fallback price line with fixed amounts. The price LiveData shows it until product details
     * load, and keeps it if the load fails.
     */
    private val _defaultPriceText = _contextRepository.stringResource(R.string.plus_upsell_xp_pricing_no_free_trial, "\$59.99", "\$5.00")

    private val _titleText = MutableLiveData<String>("")
    val titleText: LiveData<String>
        get() = _titleText

    private val _headerText = MutableLiveData<String>("")
    val headerText: LiveData<String>
        get() = _headerText

    private val _descriptionText = MutableLiveData<String>("")
    val descriptionText: LiveData<String>
        get() = _descriptionText

    private val _priceBenefitViewText = MutableLiveData<String>(_defaultPriceText)
    val priceBenefitViewText: LiveData<String>
        get() = _priceBenefitViewText

    /**
     * This starting value is overwritten in init below, before the constructor returns, so
     * observers never see it.
     */
    private val _freeTrialBenefitText = MutableLiveData<String>(_defaultPriceText)
    val freeTrialBenefitText: LiveData<String>
        get() = _freeTrialBenefitText

    private val _subscribeButtonText = MutableLiveData<String>("")
    val subscribeButtonText: LiveData<String>
        get() = _subscribeButtonText

    init {
        _titleText.value = _contextRepository.stringResource(R.string.marco_polo_plus)
        _subscribeButtonText.value = _contextRepository.stringResource(R.string.plus_upsell_try_free_subscribe_as_continue)
        _headerText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_ad_free_header)
        _descriptionText.value = _contextRepository.stringResource(R.string.plus_upsell_bullet_be_together)

        // The trial wording here and the price wording in the callback both follow
        // hasFreeTrialAvailable, so the two lines stay consistent.
        _freeTrialBenefitText.value = if (hasFreeTrialAvailable) {
            _contextRepository.stringResource(R.string.plus_upsell_bullet_free_trial)
        } else {
            _contextRepository.stringResource(R.string.plus_upsell_xp_no_free_trial_eligible)
        }

        // Details are requested for the INDIVIDUAL annual product whatever planType is, while the
        // product getter below uses planType.
        _paidProductManager.getProductDetails(
            _paidProductManager.annualProduct(SubscriptionPlanType.INDIVIDUAL),
            {
                // A null result only logs, so the price line keeps the fallback text.
                if (it == null) {
                    _log.error("Could not load subscription product details")
                    return@getProductDetails
                }
                if (hasFreeTrialAvailable) {
                    // With a trial the wording describes the price after the trial. If
                    // pricePerMonth is null, an empty string is passed in its place instead of
                    // failing.
                    _priceBenefitViewText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_pricing_after_free_trial, it.price, it.pricePerMonth ?: "")
                } else {
                    _priceBenefitViewText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_pricing_no_free_trial, it.price, it.pricePerMonth ?: "")
                }
            },
        )
    }

    /**
     * Looked up again on each access, not cached.
     */
    val product: Product
        get() = _paidProductManager.annualProduct(planType)

    /**
     * Each access creates a new purchase, tagged with this screen's referrer and variant.
     */
    val purchase: SubscriptionPurchase
        get() = SubscriptionPurchase.create(product, referrer = referrer, variant = variant, paidProductManager = _paidProductManager)

}
