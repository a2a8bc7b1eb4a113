/*
 * Prepares the text a triggered subscription takeover screen shows, and the purchase it hands off,
 * from a TriggerInfo. At construction the trigger's plan is mapped to a subscription plan. The
 * header and emphasized header strings are picked for that plan, and the title, description and
 * button text are copied from the trigger. The price line starts as a fixed no-free-trial string.
 * It is replaced once the paid product manager returns details for that plan's annual product; if
 * the details are null, only an error is logged and the default stays.
 */
package co.prisator.marcopolo.ui.screens.home.takeovers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.prisator.hbmx.mp.VariantPlanType
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.monetization.domain.ComplexSubPlusOfferVariant
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.marcopolo.ui.screens.triggers.TriggerInfo
import co.prisator.monetization.extensions.pricePerMonth
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class TriggeredTakeoverViewModel(
    private val _triggerInfo: TriggerInfo,
    private val _contextRepository: ContextRepositoryIntf,
    private val _paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _log: Logger = LoggerFactory.getLogger(PlusWholeFamilyUpsellTakeoverViewModel::class.java),
) : ViewModel() {
    /**
     * Built once at construction, before any product details exist, so the price view has text
     * while the details request is pending.
     */
    private val _defaultPriceText = _contextRepository.stringResource(
        R.string.plus_upsell_xp_pricing_no_free_trial,
        "$119.99",
        "$10",
    )

    private val _headerText = MutableLiveData("")
    val headerText: LiveData<String> get() = _headerText

    private val _emphasizedHeaderText = MutableLiveData("")
    val emphasizedHeaderText: LiveData<String> get() = _emphasizedHeaderText

    private val _titleText = MutableLiveData("")
    val titleText: LiveData<String> get() = _titleText

    private val _descriptionText = MutableLiveData("")
    val descriptionText: LiveData<String> get() = _descriptionText

    private val _purchaseButtonText = MutableLiveData("")
    val purchaseButtonText: LiveData<String> get() = _purchaseButtonText

    private val _priceViewText = MutableLiveData(_defaultPriceText)
    val priceViewText: LiveData<String> get() = _priceViewText

    private val _subscribeButtonText = MutableLiveData("")
    val subscribeButtonText: LiveData<String> get() = _subscribeButtonText

    /**
     * Every plan value other than INDIVIDUAL maps to FAMILY, so each plan-dependent choice below
     * picks between just these two.
     */
    private val _plan = when (_triggerInfo.plan) {
        VariantPlanType.INDIVIDUAL -> SubscriptionPlanType.INDIVIDUAL
        else -> SubscriptionPlanType.FAMILY
    }

    /**
     * A getter, so the annual product is looked up from the manager on each read rather than
     * stored.
     */
    private val _product: Product get() = _paidProductManager.annualProduct(_plan)

    /**
     * Defaults to HOME_SCREEN; isFirstUserExperience and purchase read it at access time, so a
     * caller's later assignment changes what both return.
     */
    var referrer = SubPlusOfferReferrer.HOME_SCREEN

    val isFirstUserExperience: Boolean
        get() = when (referrer) {
            SubPlusOfferReferrer.LOGIN,
            SubPlusOfferReferrer.SIGNUP,
            -> true

            else -> false
        }

    val variant = ComplexSubPlusOfferVariant.CMS(_triggerInfo.variant)

    /**
     * Built anew on each read from the current product, referrer and variant, always with no
     * offer.
     */
    val purchase
        get() = SubscriptionPurchase.create(
            _product,
            offer = null,
            referrer = referrer,
            complexVariant = variant,
            paidProductManager = _paidProductManager,
        )

    /**
     * Also a getter; it is evaluated when product details arrive, not at construction.
     */
    val hasFreeTrialAvailable get() = _paidProductManager.hasFreeTrialAvailable(_plan)

    init {
        _headerText.value = if (_plan == SubscriptionPlanType.INDIVIDUAL) {
            _contextRepository.stringResource(
                R.string.triggered_takeover_header_plus,
            )
        } else {
            _contextRepository.stringResource(
                R.string.triggered_takeover_header_plus_family,
            )
        }

        _emphasizedHeaderText.value = if (_plan == SubscriptionPlanType.INDIVIDUAL) {
            _contextRepository.stringResource(
                R.string.plus,
            )
        } else {
            _contextRepository.stringResource(
                R.string.plus_family,
            )
        }

        _titleText.value = _triggerInfo.title
        _descriptionText.value = _triggerInfo.description
        _purchaseButtonText.value = _triggerInfo.buttonText

        // The price text depends on this callback; until it runs, or if it gets null,
        // priceViewText keeps _defaultPriceText.
        _paidProductManager.getProductDetails(_product) { details ->
            if (details == null) {
                _log.error("Could not load subscription product details")
                return@getProductDetails
            }

            // Both branches pass the full price and the per-month price, with an empty string when
            // pricePerMonth is null; only the template resource differs.
            if (hasFreeTrialAvailable) {
                _priceViewText.value = _contextRepository.stringResource(
                    R.string.plus_upsell_xp_pricing_after_free_trial,
                    details.price,
                    details.pricePerMonth ?: "",
                )
            } else {
                _priceViewText.value = _contextRepository.stringResource(
                    R.string.plus_upsell_xp_pricing_no_free_trial,
                    details.price,
                    details.pricePerMonth ?: "",
                )
            }
        }
    }
}
