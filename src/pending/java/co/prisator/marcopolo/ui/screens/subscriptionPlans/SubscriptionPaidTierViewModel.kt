/*
 * Gathers the display data for one paid tier, chosen by plan type and term (annual or monthly).
 * Fixed strings come from the resource provider, and the price starts at a hard-coded default. The
 * store price then replaces that default asynchronously through the paid product manager. The
 * price and description are exposed as LiveData, while the tier name and the per-month price
 * visibility are computed on each read from the term.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import android.view.View

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.extensions.pricePerMonth

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Bring together all necessary data to fuel the Paid tier views in the subscription plans screen.
 * The plan type and the what the tier is about are set in different constructor parameters.
 *
 * @param planType The plan type.
 * @param tier The tier to describe (Annual or Monthly).
 * @param _repository A data provider.
 * @param paidProductManager Provides access to product prices and subscriptions.
 */
@StabilityInferred(parameters = 0)
class SubscriptionPaidTierViewModel(
    planType: SubscriptionPlanType,
    val tier: SubscriptionPlanTerm,
    private val _repository: ResourceProviderIntf,
    paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val _log: Logger = LoggerFactory.getLogger(SubscriptionPaidTierViewModel::class.java)
) {
    private val _subscriptionPlanFeatures = SubscriptionPlanFeatures()
    /**
     * These defaults stay visible until product details arrive, and for good if loading them
     * fails.
     */
    private val _defaultAnnualPrice = "$59.99"
    private val _defaultMonthlyPrice = "$9.99"
    private val _priceText = MutableLiveData("")
    /**
     * Null until product details arrive, and it stays null for monthly tiers.
     */
    private val _pricePerMonthText = MutableLiveData<String?>(null)
    private val _tierDescriptionText = MutableLiveData<String?>(null)

    val priceText: LiveData<String>
        get() = _priceText

    val pricePerMonthText: LiveData<String?>
        get() = _pricePerMonthText

    val tierDescriptionText: LiveData<String?>
        get() = _tierDescriptionText

    /**
     * Each read does a fresh string resource lookup, with no caching.
     */
    val tierNameText: String
        get() = when (tier) {
                SubscriptionPlanTerm.ANNUAL -> _repository.stringResource(R.string.subscription_offer_annual)
                SubscriptionPlanTerm.MONTHLY -> _repository.stringResource(R.string.subscription_offer_monthly)
            }

    /**
     * INVISIBLE rather than GONE keeps the per-month line's space, so monthly and annual cards
     * keep the same layout height.
     */
    val tierMonthlyPriceTextViewVisibility: Int
        get() = when (tier) {
                SubscriptionPlanTerm.ANNUAL -> View.VISIBLE
                SubscriptionPlanTerm.MONTHLY -> View.INVISIBLE
            }

    init {
        _priceText.value = when (tier) {
            SubscriptionPlanTerm.ANNUAL -> _defaultAnnualPrice
            SubscriptionPlanTerm.MONTHLY -> _defaultMonthlyPrice
        }

        // The when expression picks the product for this term, and also then hands it to the
        // details request.
        when (tier) {
            SubscriptionPlanTerm.ANNUAL -> paidProductManager.annualProduct(planType)
            SubscriptionPlanTerm.MONTHLY -> paidProductManager.monthlyProduct(planType)
        }.also { product ->
            paidProductManager.getProductDetails(product, false) {
                if (it != null) {
                    _priceText.value = it.price
                    val pricePerMonth = it.pricePerMonth
                    // For example, an annual product whose pricePerMonth is present gets the
                    // formatted subscription_offer_monthly_price string. A monthly product, or a
                    // missing per-month value, gets null.
                    _pricePerMonthText.value = if (tier == SubscriptionPlanTerm.ANNUAL && pricePerMonth != null) {
                        _repository.stringResource(R.string.subscription_offer_monthly_price, pricePerMonth)
                    } else {
                        null
                    }
                } else {
                    // Only logged, and the default price set earlier stays in place.
                    _log.error("Could not load subscription product details")
                }
            }
        }

        // An available trial gives both terms the same trial string. Without one, annual shows
        // billed-once and monthly shows cancel-anytime.
        val hasFreeTrialAvailable = paidProductManager.hasFreeTrialAvailable(planType)
        _tierDescriptionText.value = when (tier) {
            SubscriptionPlanTerm.ANNUAL -> if (hasFreeTrialAvailable) {
                _repository.stringResource(R.string.subscription_offer_first_seven_days_free)
            } else {
                _repository.stringResource(R.string.subscription_offer_billed_once)
            }
            SubscriptionPlanTerm.MONTHLY -> if (hasFreeTrialAvailable) {
                _repository.stringResource(R.string.subscription_offer_first_seven_days_free)
            } else {
                _repository.stringResource(R.string.subscription_offer_cancel_anytime)
            }
        }
    }
}
