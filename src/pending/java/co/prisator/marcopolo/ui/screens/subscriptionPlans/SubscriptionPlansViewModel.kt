/*
 * Holds the plans screen's chosen plan type and term and turns them into texts, view visibilities,
 * the selected product and a purchase. Every getter switches on the current plan type, so it
 * reflects the latest selection each time it is called. INDIVIDUAL and FAMILY map to their own
 * resource or View constant. Any other type hits an assertion and falls back to the individual
 * value. Product and purchase are looked up from the paid-product manager on each access.
 * beginPurchase only hands off to the delegate, and trackShow logs an offer-details event chosen
 * by plan type.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans

import android.view.View
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.logging.Analytics
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization.domain.UpsellOfferVariant

/**
 * Plan type and term are mutable selection state. _offerVariant may be null, in which case
 * analytics receive a null complex variant.
 */
class SubscriptionPlansViewModel(
    private var _selectedPlanType: SubscriptionPlanType,
    private var _selectedTerm: SubscriptionPlanTerm,
    private val _fixedPlanType: Boolean,
    val referrer: AnalyticSchema.Properties.SubPlusOfferReferrer,
    private var _offerVariant: UpsellOfferVariant?,

    private val _repository: ResourceProviderIntf,
    private val _delegate: SubscriptionPlansViewModelDelegate,
    private val _paidProductManager: PaidProductManagerIntf,
) {

    private val _subscriptionPlanFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures()

    /**
     * Rebuilt on every read, so after setSelectedPlanTerm the next read prices the new term.
     */
    val purchase: SubscriptionPurchase
        get() = SubscriptionPurchase.create(
            product = getSelectedProduct(),
            referrer = referrer,
            paidProductManager = _paidProductManager
        )

    /**
     * No caching: for example, FAMILY plus term T asks the manager for product(FAMILY, T) on every
     * call.
     */
    fun getSelectedProduct(): Product = _paidProductManager.product(
        _selectedPlanType,
        _selectedTerm
    )

    fun getSelectedPlanType(): SubscriptionPlanType {
        return _selectedPlanType
    }

    fun getSelectedTerm(): SubscriptionPlanTerm {
        return _selectedTerm
    }

    fun setSelectedPlanTerm(term: SubscriptionPlanTerm) {
        _selectedTerm = term
    }

    /**
     * GONE removes the switch control from layout entirely when the plan type is fixed.
     */
    fun getSwitchPlanTypeTextViewVisibility(): Int {
        if (_fixedPlanType) {
            return View.GONE
        }
        return View.VISIBLE
    }

    fun getFamilyPlanHeaderText(): String {
        when (_selectedPlanType) {
            SubscriptionPlanType.INDIVIDUAL -> return _repository.stringResource(R.string.subscription_plans_individual_plans_header)
            SubscriptionPlanType.FAMILY -> return _repository.stringResource(R.string.subscription_plans_family_plans_header)
            else -> {}
        }
        // Unknown types fall back to the individual header after the assertion.
        PlatformUtils.AssertionFailure("Unsupported plan type!")
        return _repository.stringResource(R.string.subscription_plans_individual_plans_header)
    }

    fun getFamilyPlanDescriptionText(): String {
        when (_selectedPlanType) {
            SubscriptionPlanType.INDIVIDUAL -> return _repository.stringResource(R.string.subscription_plans_individual_plans_description)
            SubscriptionPlanType.FAMILY -> return _repository.stringResource(R.string.subscription_plans_family_plans_description)
            else -> {}
        }
        PlatformUtils.AssertionFailure("Unsupported plan type!")
        return _repository.stringResource(R.string.subscription_plans_individual_plans_description)
    }

    /**
     * Individual plans have no upgrade note and get an empty string rather than a resource.
     */
    fun getFamilyPaymentsUpgradeText(): String {
        when (_selectedPlanType) {
            SubscriptionPlanType.INDIVIDUAL -> return ""
            SubscriptionPlanType.FAMILY -> return _repository.stringResource(R.string.subscription_plans_family_plans_payments_upgrade)
            else -> {}
        }
        PlatformUtils.AssertionFailure("Unsupported plan type!")
        return ""
    }

    /**
     * INVISIBLE keeps the views' layout space. This getter and the family getter are mirror
     * images, so exactly one tier set shows for the two known types.
     */
    fun getIndividualTierViewsVisibility(): Int {
        when (_selectedPlanType) {
            SubscriptionPlanType.INDIVIDUAL -> return View.VISIBLE
            SubscriptionPlanType.FAMILY -> return View.INVISIBLE
            else -> {}
        }
        PlatformUtils.AssertionFailure("Unsupported plan type!")
        return View.VISIBLE
    }

    fun getFamilyTierViewsVisibility(): Int {
        when (_selectedPlanType) {
            SubscriptionPlanType.INDIVIDUAL -> return View.INVISIBLE
            SubscriptionPlanType.FAMILY -> return View.VISIBLE
            else -> {}
        }
        // Unknown types keep family tiers hidden, matching the individual fallback above.
        PlatformUtils.AssertionFailure("Unsupported plan type!")
        return View.INVISIBLE
    }

    fun getSwitchPlanTypeText(): String {
        when (_selectedPlanType) {
            SubscriptionPlanType.INDIVIDUAL -> return _repository.stringResource(R.string.subscription_plans_individual_plans_switch_plan_type_text)
            SubscriptionPlanType.FAMILY -> return _repository.stringResource(R.string.subscription_plans_family_plans_switch_plan_type_text)
            else -> {}
        }
        PlatformUtils.AssertionFailure("Unsupported plan type!")
        return _repository.stringResource(R.string.subscription_plans_individual_plans_switch_plan_type_text)
    }

    fun getEmphasizedSwitchPlanTypeText(): String {
        when (_selectedPlanType) {
            SubscriptionPlanType.INDIVIDUAL -> return _repository.stringResource(R.string.subscription_plans_individual_plans_switch_plan_type_emphasized_text)
            SubscriptionPlanType.FAMILY -> return _repository.stringResource(R.string.subscription_plans_family_plans_switch_plan_type_emphasized_text)
            else -> {}
        }
        PlatformUtils.AssertionFailure("Unsupported plan type!")
        return _repository.stringResource(R.string.subscription_plans_individual_plans_switch_plan_type_emphasized_text)
    }

    /**
     * Only the type changes; the term is kept. For example, FAMILY with term T becomes INDIVIDUAL
     * with term T, and the product lookup follows.
     */
    fun switchPlanType() {
        when (_selectedPlanType) {
            SubscriptionPlanType.INDIVIDUAL -> _selectedPlanType = SubscriptionPlanType.FAMILY
            SubscriptionPlanType.FAMILY -> _selectedPlanType = SubscriptionPlanType.INDIVIDUAL
            else -> {
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                // An unknown type lands on FAMILY after the assertion.
                _selectedPlanType = SubscriptionPlanType.FAMILY
            }
        }
    }

    fun beginPurchase() {
        _delegate.showPurchaseFlow()
    }

    fun trackShow() {
        // When no Analytics instance exists, the safe calls below log nothing.
        val plusSubscriptionAnalytics = Analytics.instance?.plusSubscription

        when (_selectedPlanType) {
            SubscriptionPlanType.INDIVIDUAL ->
                plusSubscriptionAnalytics?.subPlusOfferDetails(referrer, _offerVariant?.complexVariant)

            SubscriptionPlanType.FAMILY ->
                plusSubscriptionAnalytics?.subPlusFamilyOfferDetails(referrer, _offerVariant?.complexVariant)

            else -> {
                // Unknown types are logged as an individual offer view.
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                plusSubscriptionAnalytics?.subPlusOfferDetails(referrer, _offerVariant?.complexVariant)
            }
        }
    }

    /**
     * Implemented by the screen that owns the purchase flow, which beginPurchase triggers.
     */
    interface SubscriptionPlansViewModelDelegate {
        fun showPurchaseFlow()
    }
}
