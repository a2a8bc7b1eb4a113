/*
 * Prepares the texts of the Plus offer screen and the purchase it starts. Fixed texts are read
 * from string resources once in init, and hasFreeTrialAvailable picks the free-trial line. The
 * price line starts as a default and is replaced when PaidProductManager reports product details
 * through a callback. The activity observes the read-only LiveData views and reads purchase when
 * the user subscribes or a result returns.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferVariant
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.services.subscriptions.SubscriptionPurchase
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.marcopolo.utils.pricePerMonth
import org.slf4j.Logger

class PlusOfferVariantsViewModel(
    val referrer: SubPlusOfferReferrer,
    val planType: SubscriptionPlanType,
    val variant: SubPlusOfferVariant,
    val hasFreeTrialAvailable: Boolean,
    private val _contextRepository: ContextRepositoryIntf,

    private val _paidProductManager: PaidProductManager,
    private val _log: Logger
) : ViewModel() {

    /**
     * This is shown until product details arrive, and stays if they never do, because the failure
     * path leaves it unchanged.
     */
    private val _defaultPriceText: String = _contextRepository.stringResource(
        R.string.plus_upsell_xp_pricing_no_free_trial,
        "$59.99", "$5.00"
    )
    private val _titleText = MutableLiveData("")
    private val _headerText = MutableLiveData("")
    private val _descriptionText = MutableLiveData("")
    private val _priceBenefitViewText = MutableLiveData(_defaultPriceText)
    /**
     * This starting value is replaced in init before the activity can observe it.
     */
    private val _freeTrialBenefitText = MutableLiveData(_defaultPriceText)
    private val _subscribeButtonText = MutableLiveData("")

    /**
     * Only read-only LiveData views are exposed, so all changes to the texts happen inside this
     * class.
     */
    val titleText: LiveData<String>
        get() = _titleText
    val headerText: LiveData<String>
        get() = _headerText
    val descriptionText: LiveData<String>
        get() = _descriptionText
    val priceBenefitViewText: LiveData<String>
        get() = _priceBenefitViewText
    val freeTrialBenefitText: LiveData<String>
        get() = _freeTrialBenefitText
    val subscribeButtonText: LiveData<String>
        get() = _subscribeButtonText

    /**
     * This is recomputed on every read, so each caller gets a new purchase built from the current
     * product.
     */
    val purchase: SubscriptionPurchase
        get() = SubscriptionPurchase.create(
            product,
            referrer,
            variant
        )

    /**
     * This is the annual product for planType, which can differ from the individual product whose
     * price is displayed.
     */
    val product: Product
        get() = _paidProductManager.annualProduct(planType)

    init {
        _titleText.value = _contextRepository.stringResource(R.string.marco_polo_plus)
        _subscribeButtonText.value = _contextRepository.stringResource(R.string.plus_upsell_try_free_subscribe_as_continue)
        _headerText.value =
            _contextRepository.stringResource(R.string.plus_upsell_xp_ad_free_header)
        _descriptionText.value =
            _contextRepository.stringResource(R.string.plus_upsell_bullet_be_together)
        // With a free trial, the line advertises it; otherwise the not-eligible text is shown.
        if (hasFreeTrialAvailable) {
            _freeTrialBenefitText.value =
                _contextRepository.stringResource(R.string.plus_upsell_bullet_free_trial)
        } else {
            _freeTrialBenefitText.value =
                _contextRepository.stringResource(R.string.plus_upsell_xp_no_free_trial_eligible)
        }

        // Price text is always taken from the individual annual product
        _paidProductManager.getProductDetails(_paidProductManager.annualProduct(SubscriptionPlanType.INDIVIDUAL)) { details ->
            if (details == null) {
                // When details are null, the error is logged and the default price text set at
                // construction stays visible.
                _log.error("Could not load subscription product details")
                return@getProductDetails
            }
            _log.debug("Currency code: ${details.priceCurrencyCode}")
            // With a trial, the after-trial format is used; otherwise the same price and monthly
            // arguments go into the no-trial format.
            if (hasFreeTrialAvailable) {
                // A null pricePerMonth is passed as an empty string, so the format still gets both
                // arguments.
                _priceBenefitViewText.value = _contextRepository.stringResource(
                    R.string.plus_upsell_xp_pricing_after_free_trial,
                    details.price,
                    details.pricePerMonth ?: ""
                )
            } else {
                _priceBenefitViewText.value = _contextRepository.stringResource(
                    R.string.plus_upsell_xp_pricing_no_free_trial,
                    details.price,
                    details.pricePerMonth ?: ""
                )
            }
        }
    }
}
