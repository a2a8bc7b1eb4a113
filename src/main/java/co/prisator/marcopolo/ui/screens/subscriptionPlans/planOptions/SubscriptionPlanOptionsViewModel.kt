/*
 * Backs a subscription plan-options screen that lets the user compare a family and an individual
 * plan. It builds on UpsellViewModelDeprecated, which owns the plan, planTerm, price-text LiveData
 * and freeTrialAvailable that this class converts into Flows and strings for the view. Each
 * exposed value is created lazily on first access and switches on the single Theme value. New
 * Theme constants therefore need a branch in every when below.
 */
package co.prisator.marcopolo.ui.screens.subscriptionPlans.planOptions

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map

import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.hbmx.PlatformUtils
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferVariant
import co.prisator.marcopolo.enthusiast.analytics.PlusSubscriptionAnalytics
import co.prisator.marcopolo.logging.Analytics
import co.prisator.marcopolo.ui.screens.upsells.UpsellType
import co.prisator.marcopolo.ui.screens.upsells.UpsellViewModelDeprecated
import co.prisator.marcopolo.utils.combine
import co.prisator.monetization.domain.getUpsellOfferVariant
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * Starts the base class preset to a takeover upsell for the annual family plan. If no analytics
 * object is passed, Analytics.instance must already be set, or the !! throws during construction.
 */
class SubscriptionPlanOptionsViewModel(
    referrer: SubPlusOfferReferrer,
    variant: SubPlusOfferVariant = SubPlusOfferVariant.PLAN_OPTIONS_V2,
    resourceProvider: ResourceProviderIntf,
    private val analytics: PlusSubscriptionAnalytics = Analytics.instance!!.plusSubscription
) : UpsellViewModelDeprecated(
    UpsellType.TAKEOVER,
    SubscriptionPlanType.FAMILY,
    SubscriptionPlanTerm.ANNUAL,
    referrer,
    variant.getUpsellOfferVariant(),
    resourceProvider,
    false
) {

    override val purchaseButtonText: LiveData<String> by lazy {
        // Pairing plan with a single-value LiveData of theme makes the button text recompute
        // whenever plan emits. The plan value itself is discarded, so the text depends only on
        // theme.
        plan.combine(MutableLiveData(theme)).map { (_, theme) ->
            when (theme) {
                Theme.STANDARD -> {
                    resourceProvider.stringResource(co.prisator.marcopolo.R.string.continue_text)
                }
            }
        }
    }

    /**
     * Overrides the string key the base class uses for annual pricing text; the monthly key below
     * works the same way.
     */
    override fun getPricingTextDefaultKeyAnnual() =
        co.prisator.marcopolo.R.string.subscription_plan_option_annual_price

    override val pricingTextDefaultKeyMonthly: Int
        get() = co.prisator.marcopolo.R.string.subscription_plan_option_monthly_price

    /**
     * Sends the offer-details event once per call, with the referrer and the offer variant's
     * complexVariant, which is null when offerVariant is null.
     */
    fun trackShow() {
        when (theme) {
            Theme.STANDARD -> analytics.subPlusOfferDetails(referrer, offerVariant?.complexVariant)
        }
    }

    /**
     * Always STANDARD, so every when on theme in this class takes the STANDARD branch.
     */
    val theme: Theme by lazy { Theme.STANDARD }

    /**
     * A MutableStateFlow holding one fixed string, so collectors get the header once and never see
     * an update.
     */
    val header: Flow<String> by lazy {
        when (theme) {
            Theme.STANDARD ->
                MutableStateFlow(resourceProvider.stringResource(co.prisator.marcopolo.R.string.subscription_plan_options_pick_your_plan))
        }
    }

    /**
     * Built eagerly at construction, unlike the lazy Flows that use it.
     */
    private val segmentedControlMapper =
        SubscriptionPlanOptionsSegmentedControlViewEntityMapper(resourceProvider)

    val segmentedControlViewEntity: Flow<SubscriptionPlanOptionsSegmentedControlViewEntity> by lazy {
        // Every planTerm emission builds a new view entity for the current theme and term.
        planTerm.asFlow().map { term ->
            segmentedControlMapper.convert(theme, term)
        }
    }

    val familyPlanPricing: Flow<String> by lazy {
        when (theme) {
            // filterNotNull holds back null price text, so collectors see nothing until a price
            // has loaded.
            Theme.STANDARD -> familyPlanPriceText.asFlow().filterNotNull()
        }
    }

    val individualPlanPricing: Flow<String> by lazy {
        when (theme) {
            Theme.STANDARD -> individualPlanPriceText.asFlow().filterNotNull()
        }
    }

    val familyPlanPricingDescription: Flow<String> by lazy {
        planPricingDescription(SubscriptionPlanType.FAMILY)
    }

    val individualPlanPricingDescription: Flow<String> by lazy {
        planPricingDescription(SubscriptionPlanType.INDIVIDUAL)
    }

    /**
     * Picks the price-text LiveData for the given plan, only to gate the description. The combined
     * flow emits only after theme, term and price text have each emitted once, and it re-emits
     * when any of them changes.
     */
    private fun planPricingDescription(plan: SubscriptionPlanType): Flow<String> {
        val pricingText: LiveData<String?> = when (plan) {
            SubscriptionPlanType.FAMILY -> familyPlanPriceText
            SubscriptionPlanType.INDIVIDUAL -> individualPlanPriceText
            else -> {
                // Any plan type other than FAMILY or INDIVIDUAL goes through
                // PlatformUtils.AssertionFailure and then falls back to the individual price text.
                PlatformUtils.AssertionFailure("Unsupported plan type!")
                individualPlanPriceText
            }
        }
        return combine(
            MutableStateFlow(theme),
            planTerm.asFlow(),
            pricingText.asFlow()
        ) { theme: Theme, term: SubscriptionPlanTerm, _: String? ->
            when (theme) {
                Theme.STANDARD -> {
                    // A free trial takes priority over the term. For example, MONTHLY with
                    // freeTrialAvailable true yields the free-trial text. freeTrialAvailable is
                    // read only when a source emits, so a change to it alone produces no new
                    // value.
                    when {
                        freeTrialAvailable -> {
                            resourceProvider.stringResource(co.prisator.marcopolo.R.string.subscription_plan_options_free_trial_pricing_description)
                        }

                        term == SubscriptionPlanTerm.ANNUAL -> {
                            resourceProvider.stringResource(co.prisator.marcopolo.R.string.subscription_plan_options_no_free_trial_pricing_description_annual)
                        }

                        else -> {
                            resourceProvider.stringResource(co.prisator.marcopolo.R.string.subscription_plan_options_no_free_trial_pricing_description_monthly)
                        }
                    }
                }
            }
        }
    }

    // region Themes
    // THEME: CHANGE TO MODIFY TITLE, HEADER, OR OTHER STYLING
    enum class Theme {
        /**
         * Each property below is a when expression over this enum. Adding a constant makes each
         * one fail to compile until it gets a branch.
         */
        STANDARD;

        // Colors
        @get:ColorRes
        val primaryColorRes: Int
            get() =
            when (this) {
                STANDARD -> co.prisator.marcopolo.R.color.slate
            }

        @get:ColorRes
        val secondaryColorRes: Int
            get() =
            when (this) {
                // Secondary and pricing-text colors both resolve to the same gull resource under
                // STANDARD.
                STANDARD -> co.prisator.marcopolo.R.color.gull
            }

        @get:ColorRes
        val pricingViewTextColorRes: Int
            get() =
            when (this) {
                STANDARD -> co.prisator.marcopolo.R.color.gull
            }

        // Assets
        @get:DrawableRes
        val unselectedBorderImageRes: Int
            get() =
            when (this) {
                STANDARD -> co.prisator.marcopolo.R.drawable.plan_option_cell_border_unselected
            }

        @get:DrawableRes
        val greenBackgroundRes: Int
            get() =
            when (this) {
                // The only green background asset; it is picked per theme like the other
                // drawables.
                STANDARD -> co.prisator.marcopolo.R.drawable.toothpaste_green_pill_bg_10
            }

        @get:DrawableRes
        val uncheckedImageRes: Int
            get() =
            when (this) {
                STANDARD -> co.prisator.marcopolo.R.drawable.unchecked
            }

        @get:DrawableRes
        val benefitDotImageRes: Int
            get() =
            when (this) {
                STANDARD -> co.prisator.marcopolo.R.drawable.plan_option_benefit_dot
            }

        @get:DrawableRes
        val segmentedControlImageRes: Int
            get() =
            when (this) {
                STANDARD -> co.prisator.marcopolo.R.drawable.segmented_control_bg_gray
            }

        @get:DrawableRes
        val ribbonImageRes: Int
            get() =
            when (this) {
                // Last of the per-theme drawable lookups; changing a resource here restyles only
                // screens that read Theme.ribbonImageRes.
                STANDARD -> co.prisator.marcopolo.R.drawable.plan_option_ribbon
            }
    }
    // endregion
}
