/*
 * Builds the display texts for a full-screen Plus family upsell and exposes them as read-only
 * LiveData for a view to observe. All text is settled in the constructor. A feature flag and the
 * offer variant pick which string resources fill the private MutableLiveData fields. An
 * asynchronous product lookup then replaces the placeholder price once the annual family product's
 * details arrive. Each public property is a getter that returns its private field, so only this
 * class writes the values, and nothing recomputes them after the init block runs.
 */
package co.prisator.marcopolo.ui.screens.home.upsellVariants

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferReferrer
import co.prisator.marcopolo.enthusiast.analytics.SubPlusOfferVariant
import co.prisator.marcopolo.features.FeatureManager
import co.prisator.marcopolo.repository.ContextRepositoryIntf
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.marcopolo.utils.getPricePerMonth

import org.slf4j.Logger

/**
 * The referrer is kept public and also passed to the continue-button text lookup;
 * hasFreeTrialAvailable is read only during init, so it is not stored.
 */
class PlusWholeFamilyUpsellTakeoverViewModel(
    val referrer: SubPlusOfferReferrer,
    private val _variant: SubPlusOfferVariant,
    hasFreeTrialAvailable: Boolean,
    private val _isFirstUserExperience: Boolean,
    private val _contextRepository: ContextRepositoryIntf,
    private val _paidProductManager: PaidProductManager,
    private val _log: Logger,
) : ViewModel() {
    /**
     * Always FAMILY; it decides which annual product the price lookup in init asks the product
     * manager for.
     */
    val planType: SubscriptionPlanType
        get() = SubscriptionPlanType.FAMILY

    /**
     * Placeholder price line, built from fixed literal arguments. It shows until product details
     * load and stays in place for good if the lookup returns null.
     */
    private val _defaultPriceText = _contextRepository.stringResource(R.string.plus_upsell_xp_pricing_no_free_trial, "$119.99", "$10")

    /**
     * Text fields start empty and the trial row starts hidden, so any variant the init block does
     * not handle shows blank strings rather than null.
     */
    private val _titleText = MutableLiveData("")
    private val _descriptionText = MutableLiveData("")
    private val _priceBenefitViewText = MutableLiveData(_defaultPriceText)
    private val _freeTrialBenefitViewText = MutableLiveData("")
    private val _freeTrialBenefitViewVisible = MutableLiveData(false)
    private val _addPeopleBenefitViewText = MutableLiveData("")
    private val _speedBenefitViewText = MutableLiveData("")
    private val _subscribeButtonText = MutableLiveData("")

    val titleText: LiveData<String>
        get() = _titleText

    val descriptionText: LiveData<String>
        get() = _descriptionText

    val priceBenefitViewText: LiveData<String>
        get() = _priceBenefitViewText
    val freeTrialBenefitViewText: LiveData<String>
        get() = _freeTrialBenefitViewText

    val freeTrialBenefitViewVisible: LiveData<Boolean>
        get() = _freeTrialBenefitViewVisible

    val addPeopleBenefitViewText: LiveData<String>
        get() = _addPeopleBenefitViewText

    val speedBenefitViewText: LiveData<String>
        get() = _speedBenefitViewText

    val subscribeButtonText: LiveData<String>
        get() = _subscribeButtonText

    init {
        val planFeatures = SubscriptionPlanFeatures()

        // With the flag on, the variant picks the copy. With it off, every variant gets the
        // whole-family copy from the else branch, identical to the WHOLE_FAMILY case.
        if (FeatureManager.monthlyTakeoverPlusFamilyEnjoyGreyAndroid.get()) {
            when (_variant) {
                SubPlusOfferVariant.WHOLE_FAMILY -> {
                    _titleText.value = _contextRepository.stringResource(R.string.marco_polo_plus)
                    _descriptionText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_whole_family_description)
                    _freeTrialBenefitViewText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_pricing_free_trial_eligible)
                    _freeTrialBenefitViewVisible.value = hasFreeTrialAvailable
                    _addPeopleBenefitViewText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_whole_family_add_people)
                    _speedBenefitViewText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_whole_family_speed)
                    _subscribeButtonText.value = planFeatures.getTakeoverContinueButtonText(referrer, _contextRepository)
                }
                // This variant puts trial availability into the bullet wording instead of the
                // visibility flag. freeTrialBenefitViewVisible and speedBenefitViewText therefore
                // keep their initial false and empty values.
                SubPlusOfferVariant.WHOLE_FAMILY_GREY_ENJOY -> {
                    _titleText.value = _contextRepository.stringResource(R.string.plus_whole_family_grey_enjoy_takeover_title)
                    _descriptionText.value = _contextRepository.stringResource(R.string.plus_whole_family_grey_enjoy_takeover_header)
                    _freeTrialBenefitViewText.value = if (hasFreeTrialAvailable) {
                        _contextRepository.stringResource(R.string.plus_whole_family_grey_enjoy_takeover_free_trial_bullet_text)
                    } else {
                        _contextRepository.stringResource(R.string.plus_whole_family_grey_enjoy_takeover_no_free_trial_bullet_text)
                    }
                    _addPeopleBenefitViewText.value = _contextRepository.stringResource(R.string.plus_whole_family_grey_enjoy_takeover_add_people_bullet_text)
                    _subscribeButtonText.value = planFeatures.getTakeoverContinueButtonText(referrer, _contextRepository)
                }
                else -> {
                    // other variants keep the default texts
                }
            }
        } else {
            _titleText.value = _contextRepository.stringResource(R.string.marco_polo_plus)
            _descriptionText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_whole_family_description)
            _freeTrialBenefitViewText.value =_contextRepository.stringResource(R.string.plus_upsell_xp_pricing_free_trial_eligible)
            _freeTrialBenefitViewVisible.value = hasFreeTrialAvailable
            _addPeopleBenefitViewText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_whole_family_add_people)
            _speedBenefitViewText.value = _contextRepository.stringResource(R.string.plus_upsell_xp_whole_family_speed)
            _subscribeButtonText.value = planFeatures.getTakeoverContinueButtonText(referrer, _contextRepository)
        }

        // Runs after all other texts are set, and its callback overwrites only the price text.
        // Example: if getPricePerMonth returns null, the price string is followed by an empty
        // per-month part instead of failing.
        _paidProductManager.getProductDetails(_paidProductManager.annualProduct(planType)) { sku ->
            if (sku == null) {
                // On a null result, the error is logged and the placeholder price from
                // _defaultPriceText remains visible.
                _log.error("Could not load subscription product details")
                return@getProductDetails
            }
            _log.debug("Currency code: ${sku.priceCurrencyCode}")
            _priceBenefitViewText.value = _contextRepository.stringResource(
                R.string.plus_upsell_xp_pricing_no_free_trial,
                sku.price,
                sku.getPricePerMonth() ?: ""
            )
        }
    }
}
