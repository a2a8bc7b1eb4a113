/*
 * Builds the display state for the Plus subscription upsell takeover screen, choosing copy,
 * images, font sizes and visibilities by offer variant and by free-trial and first-experience
 * flags. All state lives in private MutableLiveData fields that are exposed read-only, so the
 * screen only observes them. The init block fills every field synchronously, then asks the paid
 * product manager for the annual plan's details and, when they arrive, swaps the placeholder price
 * line for the real store price. The product and purchase getters give the screen what it needs to
 * start a subscription tagged with the resolved referrer and variant.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferVariant
import co.prisator.marcopolo.logging.LogProducer
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.services.subscriptions.Product
import co.prisator.marcopolo.services.subscriptions.SubscriptionPurchase
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.marcopolo.utils.getPass
import co.prisator.marcopolo.utils.getPricePerMonth
import org.slf4j.Logger

/**
 * The flags are fixed for the view model's life, so the content chosen in init never changes
 * afterwards, except for the price line.
 */
internal class PlusUpsellTakeoverVariantsViewModel(
    referrer: SubPlusOfferReferrer?,
    private val variant: SubPlusOfferVariant,
    private val _isCustom2xUpsell: Boolean,
    private val _hasFreeTrialAvailable: Boolean,
    private val _isFirstUserExperience: Boolean,
    private val _contextRepository: ContextRepositoryIntf,
    private val _paidProductManager: PaidProductManager,
    private val _log: Logger
) :
    ViewModel(),
    LogProducer {

    /**
     * Placeholder price line shown until product details load; it stays on screen when the details
     * come back null.
     */
    private val _defaultPriceText: String = _contextRepository.stringResource(R.string.plus_upsell_xp_pricing_no_free_trial, "$59.99", "$5")

    /**
     * A caller-supplied referrer wins; otherwise the custom 2x flag takes precedence, then
     * first-experience with BEST_VERSION_EVER. Example: null referrer, not custom 2x, first
     * experience, BEST_VERSION_EVER gives BEST_VERSION_LOGIN; the same inputs with AD_FREE give
     * HOME_SCREEN.
     */
    val referrer: SubPlusOfferReferrer = referrer
        ?: if (_isCustom2xUpsell) {
            SubPlusOfferReferrer.PLAYER_SPEED_CONTROL
        } else if (_isFirstUserExperience && variant == SubPlusOfferVariant.BEST_VERSION_EVER) {
            SubPlusOfferReferrer.BEST_VERSION_LOGIN
        } else {
            SubPlusOfferReferrer.HOME_SCREEN
        }

    val planType: SubscriptionPlanType = SubscriptionPlanType.INDIVIDUAL

    /**
     * Kotlin runs property initializers and init blocks top to bottom, so these fields, referrer
     * and _planFeatures must stay declared above init, which reads and writes them.
     */
    private val _closeButtonVisibility = MutableLiveData(View.VISIBLE)
    private val _titleText = MutableLiveData("")
    private val _upsell2XImageVisible = MutableLiveData(false)
    private val _footerImageVisible = MutableLiveData(false)
    private val _headerText = MutableLiveData("")
    private val _headerFontSize = MutableLiveData(32f)
    private val _headerExtraLineSpacing = MutableLiveData(0f)
    private val _descriptionText = MutableLiveData("")
    private val _descriptionEmphasizedText = MutableLiveData(_contextRepository.stringResource(R.string.plus))
    /**
     * Starts on the placeholder so the price row is never empty while the store lookup runs.
     */
    private val _priceBenefitViewText = MutableLiveData(_defaultPriceText)
    private val _freeTrialBenefitViewText = MutableLiveData("")
    private val _subscribeButtonText = MutableLiveData("")
    private val _termsVisibility = MutableLiveData(View.VISIBLE)
    /**
     * Only the TWO_X_GRAPHIC branch changes these three defaults; every other variant keeps the
     * terms shown and the bottom buttons and plan options hidden.
     */
    private val _bottomButtonsVisibility = MutableLiveData(View.GONE)
    private val _seePlanOptionsVisibility = MutableLiveData(View.GONE)

    private val _planFeatures = SubscriptionPlanFeatures()

    init {
        _titleText.value = _contextRepository.stringResource(R.string.marco_polo_plus)
        // Uses the resolved referrer property, not the possibly null constructor argument.
        _subscribeButtonText.value = _planFeatures.getTakeoverContinueButtonText(this.referrer, _contextRepository)

        // Each branch sets only the fields it needs; anything it skips keeps its initial value.
        // For example, only BEST_VERSION_EVER sets extra header line spacing, and it leaves the
        // footer image on.
        when (variant) {
            SubPlusOfferVariant.TWO_X_GRAPHIC -> {
                _upsell2XImageVisible.value = true
                _footerImageVisible.value = false

                _headerText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_2x_header)
                _headerFontSize.value = 32f

                _descriptionText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_2x_description)

                _bottomButtonsVisibility.value = View.VISIBLE
                _termsVisibility.value = View.GONE
                // Plan options are hidden during the first-user experience and shown otherwise.
                _seePlanOptionsVisibility.value = if (_isFirstUserExperience) View.GONE else View.VISIBLE
            }
            SubPlusOfferVariant.AD_FREE -> {
                _upsell2XImageVisible.value = false
                _footerImageVisible.value = true

                _headerText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_ad_free_header)
                _headerFontSize.value = 28f

                _descriptionText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_ad_free_description)
            }
            SubPlusOfferVariant.DATA_PRIVACY -> {
                _upsell2XImageVisible.value = false
                _footerImageVisible.value = true

                _headerText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_data_privacy_header)
                _headerFontSize.value = 28f

                _descriptionText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_data_privacy_description)
            }
            SubPlusOfferVariant.RELATIONSHIPS -> {
                _upsell2XImageVisible.value = false
                _footerImageVisible.value = true

                _headerText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_close_relationships_header)
                _headerFontSize.value = 32f

                // The description changes with trial eligibility so the copy does not promise a
                // trial the user cannot get.
                if (_hasFreeTrialAvailable) {
                    _descriptionText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_close_relationships_description)
                } else {
                    _descriptionText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_close_relationships_no_free_trial_description)
                }
            }
            SubPlusOfferVariant.BEST_VERSION_EVER -> {
                _upsell2XImageVisible.value = false

                _headerText.value = _contextRepository.stringResource(R.string.best_version_ever_header)
                _headerFontSize.value = 28f
                _headerExtraLineSpacing.value = 4f

                _descriptionText.value = _contextRepository.stringResource(
                    if (_hasFreeTrialAvailable) {
                        R.string.best_version_ever_description_trial
                    } else {
                        R.string.best_version_ever_description
                    }
                )
                _footerImageVisible.value = true
            }
            // The whole-family variant has its own view model, so reaching it here only logs an
            // error and leaves the screen on the initial values.
            SubPlusOfferVariant.WHOLE_FAMILY -> {
                _log.error("wrong activity for 'whole family' variant")
            }
            SubPlusOfferVariant.BASELINE -> {
                getPass()
            }
        }

        // Trial eligibility picks this line for every variant, including WHOLE_FAMILY and
        // BASELINE.
        if (_hasFreeTrialAvailable) {
            _freeTrialBenefitViewText.value =
                _contextRepository.stringResource(R.string.plus_upsell_xp_pricing_free_trial_eligible)
        } else {
            _freeTrialBenefitViewText.value =
                _contextRepository.stringResource(R.string.plus_upsell_xp_no_free_trial_eligible)
        }

        // Runs asynchronously through a callback; LiveData.value may only be set on the main
        // thread, so the callback must be delivered there for these writes to hold.
        _paidProductManager.getProductDetails(_paidProductManager.annualProduct(planType)) { details ->
            if (details == null) {
                _log.error("Could not load subscription product details")
            } else {
                _log.debug("Currency code: " + details.getPriceCurrencyCode())
                // Both branches pass the full price and the monthly price; a null monthly price
                // becomes an empty string so formatting still succeeds.
                if (_hasFreeTrialAvailable) {
                    _priceBenefitViewText.value =
                        _contextRepository.stringResource(
                            R.string.plus_upsell_xp_pricing_after_free_trial,
                            details.getPrice(),
                            details.getPricePerMonth() ?: ""
                        )
                } else {
                    _priceBenefitViewText.value =
                        _contextRepository.stringResource(
                            R.string.plus_upsell_xp_pricing_no_free_trial,
                            details.getPrice(),
                            details.getPricePerMonth() ?: ""
                        )
                }
            }
        }
    }

    /**
     * Re-queried from the paid product manager on every read rather than cached.
     */
    val product: Product
        get() = _paidProductManager.annualProduct(planType)

    /**
     * Creates a new purchase on every read, tagging the annual product with the resolved referrer
     * and the variant so the subscription can be attributed.
     */
    val purchase: SubscriptionPurchase
        get() = SubscriptionPurchase.create(product, referrer, variant)

    val closeButtonVisibility: LiveData<Int>
        get() = _closeButtonVisibility

    val titleText: LiveData<String>
        get() = _titleText

    val upsell2XImageVisible: LiveData<Boolean>
        get() = _upsell2XImageVisible

    val footerImageVisible: LiveData<Boolean>
        get() = _footerImageVisible

    val headerText: LiveData<String>
        get() = _headerText

    val headerFontSize: LiveData<Float>
        get() = _headerFontSize

    val headerExtraLineSpacing: LiveData<Float>
        get() = _headerExtraLineSpacing

    val descriptionText: LiveData<String>
        get() = _descriptionText

    val descriptionEmphasizedText: LiveData<String>
        get() = _descriptionEmphasizedText

    val priceBenefitViewText: LiveData<String>
        get() = _priceBenefitViewText

    val freeTrialBenefitViewText: LiveData<String>
        get() = _freeTrialBenefitViewText

    val subscribeButtonText: LiveData<String>
        get() = _subscribeButtonText

    val termsVisibility: LiveData<Int>
        get() = _termsVisibility

    val bottomButtonsVisibility: LiveData<Int>
        get() = _bottomButtonsVisibility

    val seePlanOptionsVisibility: LiveData<Int>
        get() = _seePlanOptionsVisibility
}
