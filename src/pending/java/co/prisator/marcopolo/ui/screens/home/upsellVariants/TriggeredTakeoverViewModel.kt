/*
 * Drives a plan-specific upsell takeover screen. At construction it fills LiveData texts from the
 * takeover info and string resources, then asks the paid product manager for the annual product's
 * details and replaces the default price line once they arrive. The plan taken from the takeover
 * info selects both the header texts and the annual product. Callers should set referrer before
 * reading purchase or isFirstUserExperience, since both are computed from it on each read.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.prisator.hbmx.mp.VariantPlanType
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.analytics.ComplexSubPlusOfferVariant
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.services.subscriptions.SubscriptionPurchase
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.marcopolo.ui.screens.triggers.TakeoverInfo
import co.prisator.marcopolo.utils.getPricePerMonth

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * ViewModel for triggered takeover screens. Exposes the header, title, description, button and
 * pricing texts for the takeover and builds the annual subscription purchase for its plan.
 */
class TriggeredTakeoverViewModel(
    private val _takeoverInfo: TakeoverInfo,
    private val _contextRepository: ContextRepositoryIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getPaidProductManager(),
    private val _log: Logger = LoggerFactory.getLogger(PlusWholeFamilyUpsellTakeoverViewModel::class.java)
) : ViewModel() {

    /**
     * Shown until product details load, and kept if they fail to load. It is declared before
     * _priceViewText because property initializers run in declaration order.
     */
    private val _defaultPriceText: String = _contextRepository.stringResource(
        R.string.plus_upsell_xp_pricing_no_free_trial,
        "\$119.99",
        "\$10"
    )
    private val _headerText = MutableLiveData<String>("")
    private val _emphasizedHeaderText = MutableLiveData<String>("")
    private val _titleText = MutableLiveData<String>("")
    private val _descriptionText = MutableLiveData<String>("")
    private val _purchaseButtonText = MutableLiveData<String>("")
    private val _priceViewText = MutableLiveData(_defaultPriceText)
    private val _subscribeButtonText = MutableLiveData<String>("")
    /**
     * Any plan other than INDIVIDUAL maps to FAMILY, so it gets the family header texts and the
     * family annual product.
     */
    private val _plan: SubscriptionPlanType = if (_takeoverInfo.plan == VariantPlanType.INDIVIDUAL)
        SubscriptionPlanType.INDIVIDUAL
    else
        SubscriptionPlanType.FAMILY

    // Analytics: defaults to the home screen
    var referrer: SubPlusOfferReferrer = SubPlusOfferReferrer.HOME_SCREEN

    /**
     * Built once from the takeover's variant and passed into every purchase for analytics.
     */
    val variant = ComplexSubPlusOfferVariant.CMS(_takeoverInfo.variant)

    val headerText: LiveData<String>
        get() {
            return _headerText
        }

    val emphasizedHeaderText: LiveData<String>
        get() {
            return _emphasizedHeaderText
        }

    val titleText: LiveData<String>
        get() {
            return _titleText
        }

    val descriptionText: LiveData<String>
        get() {
            return _descriptionText
        }

    val purchaseButtonText: LiveData<String>
        get() {
            return _purchaseButtonText
        }

    val priceViewText: LiveData<String>
        get() {
            return _priceViewText
        }

    /**
     * Looked up again on every read, using the same plan as the price lookup in init.
     */
    val _product: Product
        get() {
            return _paidProductManager.annualProduct(_plan)
        }

    /**
     * True only when the referrer is LOGIN or SIGNUP, so the default HOME_SCREEN gives false.
     */
    val isFirstUserExperience: Boolean
        get() = when (referrer) {
            SubPlusOfferReferrer.LOGIN, SubPlusOfferReferrer.SIGNUP -> true
            else -> false
        }

    val purchase: SubscriptionPurchase
        get() {
            // A new purchase is created on each read, carrying the referrer as it is at that
            // moment.
            return SubscriptionPurchase.create(
                _product,
                referrer,
                variant
            )
        }

    val hasFreeTrialAvailable: Boolean
        get() {
            // Read inside the details callback, so trial availability is checked when the price
            // arrives rather than at construction.
            return _paidProductManager.hasFreeTrialAvailable(_plan)
        }

    /**
     * Runs after every property initializer above it, so _plan and the LiveData fields are already
     * set when it reads or writes them.
     */
    init {
        _headerText.value =
            if (_plan == SubscriptionPlanType.INDIVIDUAL)
                _contextRepository.stringResource(R.string.triggered_takeover_header_plus)
            else
                _contextRepository.stringResource(R.string.triggered_takeover_header_plus_family)

        _emphasizedHeaderText.value =
            if (_plan == SubscriptionPlanType.INDIVIDUAL)
                _contextRepository.stringResource(R.string.plus)
            else
                _contextRepository.stringResource(R.string.plus_family)

        _titleText.value = _takeoverInfo.title
        _descriptionText.value = _takeoverInfo.description
        _purchaseButtonText.value = _takeoverInfo.buttonText

        // The callback assigns LiveData values directly, which Android allows only on the main
        // thread.
        _paidProductManager.getProductDetails(_paidProductManager.annualProduct(_plan)) { details ->
            if (details == null) {
                _log.error("Could not load subscription product details")
                return@getProductDetails
            }

            if (hasFreeTrialAvailable) {
                // A null monthly price becomes an empty string, so the format still receives two
                // arguments.
                _priceViewText.value = _contextRepository.stringResource(
                    R.string.plus_upsell_xp_pricing_after_free_trial,
                    details.price, details.getPricePerMonth() ?: ""
                )
            } else {
                _priceViewText.value = _contextRepository.stringResource(
                    R.string.plus_upsell_xp_pricing_no_free_trial,
                    details.price, details.getPricePerMonth() ?: ""
                )
            }
        }
    }
}
