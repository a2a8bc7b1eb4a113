/*
 * Base view model for upsell offer screens. It holds the chosen plan and term as mutable state and
 * asks the products engine for the matching product. From that product it picks the matching promo
 * from the given list. Button presses become one-shot events on the action flow, which the screen
 * reacts to. Each press also records how the screen is being left. A show event is logged from
 * onContentShown and a dismiss event from onDetach. The dismiss event uses the method stored by
 * the most recent press.
 */
package co.prisator.monetization_ui.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.utils.ActionStateFlow
import co.prisator.common.utils.MutableActionStateFlow
import co.prisator.common.utils.StringResObject
import co.prisator.hbmx.KeyValueStore
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferDismissalMethod
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.monetization.analytics.PromoAnalyticDetails
import co.prisator.monetization.analytics.SubPlusAnalyticPropertiesIntf
import co.prisator.monetization.di.MonetizationFeatureManager
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.ProductsEngine
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization.domain.UpsellPromo
import co.prisator.monetization_ui.domain.UpsellConstants
import co.prisator.monetization_ui.domain.UpsellDependencies
import co.prisator.monetization_ui.pickPlan.PickPlanViewModel
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Subclasses supply purchaseButtonText. The two log flags decide whether onContentShown logs
 * anything and whether the family offer event may be used in place of the generic show event.
 */
abstract class UpsellViewModel(
    val referrer: SubPlusOfferReferrer,
    val variant: AnalyticSchema.Properties.SubPlusOfferVariant?,
    internal val promos: List<UpsellPromo> = listOf(),
    plan: SelectablePlanType = SubscriptionPlanType.DEFAULT.selectableType,
    planTerm: SubscriptionPlanTerm = SubscriptionPlanTerm.ANNUAL,
    private val shouldLogOfferShowEvent: Boolean = true,
    private val shouldLogOfferFamilyShowEvent: Boolean = false,
    dependencies: UpsellDependencies
) : ViewModel() {
    /**
     * Both flows are public and writable, and writing either one makes selectedProduct and
     * selectedPromo recompute.
     */
    val selectedPlan: MutableStateFlow<SelectablePlanType> = MutableStateFlow(plan)
    val selectedPlanTerm: MutableStateFlow<SubscriptionPlanTerm> =
        MutableStateFlow(planTerm)

    /**
     * The event is public and mutable despite the underscore, and every button handler below
     * writes to it; screens should read it through baseAction.
     */
    val _baseAction = MutableActionStateFlow<Action>()
    open fun onAttach() {
    }

    val flags: MonetizationFeatureManager = dependencies.featureManager
    val productsEngine: ProductsEngine = dependencies.productsEngine
    /**
     * Reports true until the engine first emits, and collects upstream only while the screen
     * observes it.
     */
    val isPriceRefreshing = productsEngine.isRefreshing.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        initialValue = true
    )
    val pricingEngine: PricingEngine = dependencies.pricingEngine
    val paidProductManager: PaidProductManagerIntf = dependencies.paidProductManager
    val preferences: KeyValueStore = dependencies.preferences
    val analyticTracker: AnalyticTracker = dependencies.analyticTracker
    private val subPlusAnalyticProperties: SubPlusAnalyticPropertiesIntf = dependencies.subPlusAnalyticProperties

    /**
     * Starts as UNKNOWN and is overwritten by each press, so onDetach reports the last one. For
     * example, purchase then back leaves PURCHASEFLOW, and onSubscriptionPurchaseFinished does not
     * change it.
     */
    private var dismissalMethod = SubPlusOfferDismissalMethod.UNKNOWN

    /**
     * Eager sharing keeps value current even with no collector, which getPurchase relies on; it is
     * null until the engine emits a product.
     */
    val selectedProduct: StateFlow<Product?> = productsEngine.product(
        plan = selectedPlan,
        term = selectedPlanTerm
    ).stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Takes the first promo whose product equals the selected one, and null when none matches.
     */
    val selectedPromo: StateFlow<UpsellPromo?> = selectedProduct.map { product ->
        promos.find { it.product == product }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    abstract val purchaseButtonText: StateFlow<StringResObject>

    /**
     * Whether the user is eligible for a free trial of family.
     */
    val isFreeTrialAvailable: Flow<Boolean> = flowOf(
        dependencies.paidProductManager.hasFreeTrialAvailable(SubscriptionPlanType.FAMILY)
    )

    /**
     * Inverts the loaded flag and starts at true, so the button shows loading until the engine
     * reports products loaded.
     */
    val shouldShowPurchaseButtonLoadingState = productsEngine.areProductsLoaded.map {
        !it
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), true)

    /**
     * Runs in its own IO scope rather than viewModelScope, so cancelling the view model scope does
     * not cancel the dismiss logging.
     */
    open fun onDetach(): Job = CoroutineScope(Dispatchers.IO).launch {
        if (flags.homeScreenTakeoverPricingAndroid &&
            UpsellConstants.settingsAndFeaturesReferrers.contains(referrer)
        ) {
            // Set only when the pricing flag is on and the screen was opened from one of the
            // settings or features referrers.
            preferences.setBoolean("HOME_SCREEN_TAKEOVER_PRICING_ELIGIBLE", true)
        }
        // Suspends until the promo's details flow emits once; with no promo, or an empty flow, the
        // promo fields are sent as null.
        val details = selectedPromo.value?.onAnalyticDetailsUpdated?.firstOrNull()
        analyticTracker.track(
            AnalyticSchema.SubPlus.OfferDismiss(
                referrer,
                dismissalMethod,
                variant,
                promoId = details?.productId,
                promoOfferedPrice = details?.price
            )
        )
    }

    /**
     * One-shot commands emitted through baseAction for the hosting screen to carry out.
     */
    sealed interface Action {
        data object Dismiss : Action
        data class StartPurchaseFlow(val data: PurchaseFlowData) : Action
        data object PresentTermsAndConditions : Action
        data object PresentHowToCancel : Action
        data class PresentPickPlanOption(
            val plan: SubscriptionPlanType,
            val offer: PickPlanViewModel.Offer
        ) : Action

        data class PresentPlanOptions(val plan: SubscriptionPlanType) : Action
    }

    val baseAction: ActionStateFlow<Action>
        get() = _baseAction

    /**
     * True only for an individual-plan subscriber without an active guest pass.
     */
    fun isFixedPlanType(): Boolean {
        return paidProductManager.isSubscribedToIndividualPlan
                && !paidProductManager.hasActiveGuestPass
    }

    /**
     * Precondition: selectedProduct must already hold a product, or the non-null assertion throws
     * NullPointerException.
     */
    open fun getPurchase(): SubscriptionPurchase {
        return SubscriptionPurchase.create(
            product = selectedProduct.value!!,
            offer = selectedPromo.value?.promo,
            referrer = referrer,
            variant = variant,
            paidProductManager = paidProductManager
        )
    }

    fun dismissButtonPressed() {
        dismissalMethod = SubPlusOfferDismissalMethod.DISMISSBUTTON
        _baseAction.event = Action.Dismiss
    }

    /**
     * Choosing FREE just dismisses with REMAINONFREE and builds no purchase. Any other plan first
     * waits for the promo's analytic details, then builds the purchase from the current product.
     */
    fun purchaseButtonPressed() = viewModelScope.launch {
        val analyticDetails = when (selectedPlan.value) {
            SelectablePlanType.FREE -> {
                dismissalMethod = SubPlusOfferDismissalMethod.REMAINONFREE
                _baseAction.event = Action.Dismiss
                return@launch
            }

            else -> {
                dismissalMethod = SubPlusOfferDismissalMethod.PURCHASEFLOW
                selectedPromo.value?.onAnalyticDetailsUpdated?.firstOrNull()
            }
        }

        val purchase = getPurchase()
        _baseAction.event =
            Action.StartPurchaseFlow(
                PurchaseFlowData(
                    purchase = purchase,
                    promoAnalyticDetails = analyticDetails
                )
            )
    }

    open fun termsAndConditionsButtonPressed() {
        _baseAction.event = Action.PresentTermsAndConditions
    }

    fun howToCancelButtonPressed() {
        _baseAction.event = Action.PresentHowToCancel
    }

    open fun planOptionsButtonPressed() {
        // A selectable plan without a subscription type emits nothing.
        val subscriptionType = selectedPlan.value.subscriptionType ?: return
        _baseAction.event =
            Action.PresentPickPlanOption(
                subscriptionType,
                PickPlanViewModel.Offer.MonthlyUpsell(
                    null, selectedPlan.value
                )
            )
    }

    data class PurchaseFlowData(
        val purchase: SubscriptionPurchase,
        val promoAnalyticDetails: PromoAnalyticDetails?
    )

    /**
     * Closes the screen once the purchase finishes, leaving the stored dismissal method unchanged.
     */
    fun onSubscriptionPurchaseFinished() {
        _baseAction.event = Action.Dismiss
    }

    /**
     * Launched in viewModelScope, so it stops if the view model is cleared before the awaited
     * flows emit.
     */
    private fun logDidShowEvent(purchaseButtonText: String) = viewModelScope.launch {
        val analyticDetails = if (promos.isEmpty()) {
            null
        } else {
            // With promos present, this waits until some promo matches the selected product; until
            // then nothing is logged.
            selectedPromo.first { it != null }?.onAnalyticDetailsUpdated?.firstOrNull()
        }

        val propsDelegate = subPlusAnalyticProperties

        // The family event is used only when all four hold: plan is FAMILY, family logging is on,
        // and variant is neither BASELINE_FAMILY nor TRANSCRIPTS. For example, FAMILY with family
        // logging on and a null variant takes the family branch; any other combination logs
        // OfferShow.
        if (variant == AnalyticSchema.Properties.SubPlusOfferVariant.BASELINE_FAMILY ||
            selectedPlan.value != SelectablePlanType.FAMILY
            || !shouldLogOfferFamilyShowEvent || variant == AnalyticSchema.Properties.SubPlusOfferVariant.TRANSCRIPTS
        ) {
            analyticTracker.track(
                AnalyticSchema.SubPlus.OfferShow(
                    referrer = referrer,
                    purchaseButtonText = purchaseButtonText,
                    daysSinceLastShow = propsDelegate.daysSinceLastShow,
                    daysSinceLastTakeoverShow = propsDelegate.daysSinceLastTakeoverShow,
                    daysSinceLastAppOpen = propsDelegate.daysSinceLastAppOpen,
                    minutesPlayed1on1L7 = propsDelegate.minutesPlayed1on1L7,
                    minutesRecorded1on1L7 = propsDelegate.minutesRecorded1on1L7,
                    minutesRecordedGroupsL7 = propsDelegate.minutesRecordedGroupsL7,
                    invitesSentL7 = propsDelegate.invitesSentL7,
                    minutesPlayedGroupsL7 = propsDelegate.minutesPlayedGroupsL7,
                    didAuthInCurrentSession = propsDelegate.didAuthInCurrentSession,
                    freeTrialVariantShown = isFreeTrialAvailable.first(),
                    variant = variant,
                    minsSincePlusIntro = propsDelegate.minsSincePlusIntro,
                    promoId = analyticDetails?.productId,
                    promoOfferedPrice = analyticDetails?.price
                )
            )
            // Only the generic branch stores the show time; the family event leaves the stored
            // time as it was.
            preferences.setInstant("LAST_SUB_PLUS_OFFER_SHOW", Instant.now())
        } else {
            analyticTracker.track(
                AnalyticSchema.SubPlus.FamilyOffer(
                    referrer,
                    freeTrialVariantShown = isFreeTrialAvailable.first(),
                    variant = variant,
                    minsSincePlusIntro = propsDelegate.minsSincePlusIntro,
                    promoId = analyticDetails?.productId,
                    promoOfferedPrice = analyticDetails?.price
                )
            )
        }
    }

    /**
     * Products are refreshed on every call. The show event is skipped when logging is off or the
     * button text is empty.
     */
    open fun onContentShown(purchaseButtonText: String) {
        productsEngine.forceRefreshProducts()
        if (shouldLogOfferShowEvent && purchaseButtonText.isNotEmpty()) {
            logDidShowEvent(purchaseButtonText)
        }
    }
}
