/*
 * Backs an upsell screen. It keeps the selected subscription plan type and term in LiveData, asks
 * the paid product manager for store details of the family, individual and storage products for
 * that term, and turns those details into price strings, button and loading state, and analytics
 * payloads. updatePlanTerm drives a term change: it refreshes the product to buy and starts three
 * asynchronous detail loads, whose callbacks fill private MutableLiveData holders. Nearly every
 * public value is a lazy chain of map, switchMap or combine over those holders, so nothing derived
 * is built until first read, and most outputs stay empty until the matching details arrive. When a
 * promo is supplied, a separate load fills the promo details that feed the discount and the
 * show-event analytics.
 */
package co.prisator.marcopolo.ui.screens.upsells

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import co.prisator.common.resources.ResourceProviderIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.R
import co.prisator.marcopolo.analytics.AnalyticSchema.Properties.SubPlusOfferReferrer
import co.prisator.marcopolo.analytics.PromoAnalyticDetails
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.marcopolo.ui.screens.subscriptionOffer.SubscriptionOfferedPrices
import co.prisator.marcopolo.utils.combine
import co.prisator.marcopolo.utils.filter
import co.prisator.marcopolo.utils.filterNull
import co.prisator.marcopolo.utils.offerAvailable
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.Promo
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanTerm.ANNUAL
import co.prisator.monetization.domain.SubscriptionPlanTerm.MONTHLY
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization.domain.UpsellOfferVariant
import co.prisator.monetization.extensions.pricePerMonth
import co.prisator.monetization.extensions.percentageDifference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlin.math.roundToInt
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * In the primary constructor the product to buy defaults to the manager's product for the given
 * plan and term. The secondary constructors below either derive plan and term from a product or
 * fill in the rarely changed arguments.
 */
@Deprecated("Use UpsellViewModel instead via the Monetization UI module.")
open class UpsellViewModelDeprecated(
    val type: UpsellType,
    plan: SubscriptionPlanType,
    planTerm: SubscriptionPlanTerm,
    val referrer: SubPlusOfferReferrer,
    val offerVariant: UpsellOfferVariant? = null,
    private val logOfferShowEvent: Boolean = true,
    val canLogFamilyShowEvent: Boolean = false,
    val resourceProvider: ResourceProviderIntf,
    val offeredPrices: SubscriptionOfferedPrices = SubscriptionOfferedPrices(),
    val planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
    val paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
    private val initialProductToPurchase: Product = paidProductManager.product(plan, planTerm),
    val promoValue: Promo? = null,
    private val log: Logger = LoggerFactory.getLogger(UpsellViewModelDeprecated::class.java)
) : ViewModel() {

    /**
     * Starts with the constructor's product, but init replaces it at once through updatePlanTerm
     * and updatePlan. After construction it therefore holds paidProductManager.product(plan,
     * planTerm).
     */
    private val _productToPurchase = MutableLiveData(initialProductToPurchase)
    val productToPurchase: LiveData<Product> by lazy { _productToPurchase }

    val promo: LiveData<Promo?> = MutableLiveData(promoValue)

    /**
     * Re-evaluated whenever any of the three detail holders changes, then picks the family holder
     * for FAMILY and the individual holder for every other plan, so a STORAGE plan also shows
     * individual details. The AllPlanProductDetails value is never read; it only serves as the
     * trigger.
     */
    val productDetails: LiveData<PurchasableProduct?> by lazy {
        allPlanProductDetails.switchMap { map ->
            this.plan.switchMap { plan ->
                if (plan == SubscriptionPlanType.FAMILY) {
                    _familyProductDetails
                } else {
                    _individualProductDetails
                }
            }
        }
    }

    /**
     * These three holders are created holding null, so switchMap and map chains over them run
     * right away and report the loading state. loadPricingDetails replaces the value once store
     * details arrive.
     */
    private val _familyProductDetails = MutableLiveData<PurchasableProduct?>(null)
    private val _individualProductDetails = MutableLiveData<PurchasableProduct?>(null)
    private val _storageProductDetails = MutableLiveData<PurchasableProduct?>(null)
    /**
     * Unlike the three holders above, this one starts with no value at all, so maps over it emit
     * nothing until loadPromoDetailsIfNeeded assigns something, null included.
     */
    private val _promoProductDetails = MutableLiveData<PurchasableProduct?>()
    /**
     * Nests switchMap over the family and individual holders and a map over storage, so a change
     * to any one of them rebuilds the triple from the latest values of all three.
     */
    private val allPlanProductDetails: LiveData<AllPlanProductDetails> by lazy {
        _familyProductDetails.switchMap { familyProduct ->
            _individualProductDetails.switchMap { individualProduct ->
                _storageProductDetails.map { storageProduct ->
                    AllPlanProductDetails(
                        familyProduct,
                        individualProduct,
                        storageProduct
                    )
                }
            }
        }
    }

    /**
     * Flow combine waits until each input has emitted once, and each input in turn waits on three
     * LiveData texts. Nothing is emitted until the individual, family and storage details for the
     * current term have all loaded.
     */
    val pricing: Flow<UpsellPricing> by lazy {
        combine(
            pricingAnnual,
            pricingAnnualByMonth
        ) { annual, byMonth ->
            UpsellPricing(
                annual = annual,
                annualByMonth = byMonth
            )
        }
    }

    private val pricingAnnual: Flow<UpsellPricing.Annual> by lazy {
        combine(
            individualPlanPriceText.asFlow(),
            familyPlanPriceText.asFlow(),
            storagePlanPriceText.asFlow()
        ) { individual, family, storage ->
            UpsellPricing.Annual(
                individual = individual,
                family = family,
                storage = storage
            )
        }
    }

    private val pricingAnnualByMonth: Flow<UpsellPricing.AnnualByMonth> by lazy {
        combine(
            individualPlanPriceByMonthText.asFlow(),
            familyPlanPriceByMonthText.asFlow(),
            storagePlanPriceByMonthText.asFlow()
        ) { individual, family, storage ->
            UpsellPricing.AnnualByMonth(
                individual = individual,
                family = family,
                storage = storage
            )
        }
    }

    /**
     * The term and the family details reach the map only as non-null values, since product.price
     * is read without a check. For ANNUAL the key comes from getPricingTextDefaultKeyAnnual, which
     * follows the free-trial status of the currently selected plan rather than of the family plan.
     */
    val familyPlanPriceText: LiveData<String?> by lazy {
        filterNull(_planTerm) { it }
            .combine(
                filterNull(
                    _familyProductDetails
                ) { it }
            )
            .map { (planTerm, product) ->
                when (planTerm) {
                    // The annual family format takes the price, then the monthly equivalent;
                    // "N/A" fills in when no per-month price can be derived.
                    ANNUAL -> {
                        resourceProvider.stringResource(
                            getPricingTextDefaultKeyAnnual(),
                            product.price,
                            product.pricePerMonth ?: "N/A"
                        )
                    }
                    MONTHLY -> {
                        resourceProvider.stringResource(
                            pricingTextDefaultKeyMonthly,
                            product.price
                        )
                    }
                }

            }
    }

    /**
     * The by-month variant uses the per-month key for both terms. ANNUAL shows the derived monthly
     * equivalent, and MONTHLY shows the listed price itself.
     */
    val familyPlanPriceByMonthText: LiveData<String?> by lazy {
        filterNull(_planTerm) { it }
            .combine(
                filterNull(
                    _familyProductDetails
                ) { it }
            )
            .map { (planTerm, product) ->
                when (planTerm) {
                    ANNUAL -> {
                        resourceProvider.stringResource(
                            pricingTextDefaultKeyMonthly,
                            product.pricePerMonth ?: "N/A"
                        )
                    }
                    MONTHLY -> {
                        resourceProvider.stringResource(
                            pricingTextDefaultKeyMonthly,
                            product.price
                        )
                    }
                }
            }
    }

    /**
     * Same shape as familyPlanPriceText, fed by the individual holder instead.
     */
    val individualPlanPriceText: LiveData<String?> by lazy {
        filterNull(_planTerm) { it }
            .combine(
                filterNull(
                    _individualProductDetails
                ) { it }
            )
            .map { (planTerm, product) ->
                when (planTerm) {
                    ANNUAL -> {
                        resourceProvider.stringResource(
                            getPricingTextDefaultKeyAnnual(),
                            product.price,
                            product.pricePerMonth ?: "N/A"
                        )
                    }
                    MONTHLY -> {
                        resourceProvider.stringResource(
                            pricingTextDefaultKeyMonthly,
                            product.price
                        )
                    }
                }
            }
    }

    val individualPlanPriceByMonthText: LiveData<String?> by lazy {
        filterNull(_planTerm) { it }
            .combine(
                filterNull(
                    _individualProductDetails
                ) { it }
            )
            .map { (planTerm, product) ->
                when (planTerm) {
                    ANNUAL -> {
                        resourceProvider.stringResource(
                            pricingTextDefaultKeyMonthly,
                            product.pricePerMonth ?: "N/A"
                        )
                    }
                    MONTHLY -> {
                        resourceProvider.stringResource(
                            pricingTextDefaultKeyMonthly,
                            product.price
                        )
                    }
                }
            }
    }

    /**
     * Same shape again for the storage holder. A storage price appears here even though
     * productDetails never selects the storage holder.
     */
    val storagePlanPriceText: LiveData<String?> by lazy {
        filterNull(_planTerm) { it }
            .combine(
                filterNull(
                    _storageProductDetails
                ) { it }
            )
            .map { (planTerm, product) ->
                when (planTerm) {
                    ANNUAL -> {
                        resourceProvider.stringResource(
                            getPricingTextDefaultKeyAnnual(),
                            product.price,
                            product.pricePerMonth ?: "N/A"
                        )
                    }
                    MONTHLY -> {
                        resourceProvider.stringResource(
                            pricingTextDefaultKeyMonthly,
                            product.price
                        )
                    }
                }
            }
    }

    /**
     * Storage counterpart of the by-month texts: the per-month key for both terms, with "N/A" when
     * an annual product has no per-month price.
     */
    val storagePlanPriceByMonthText: LiveData<String?> by lazy {
        filterNull(_planTerm) { it }
            .combine(
                filterNull(
                    _storageProductDetails
                ) { it }
            )
            .map { (planTerm, product) ->
                when (planTerm) {
                    ANNUAL -> {
                        resourceProvider.stringResource(
                            pricingTextDefaultKeyMonthly,
                            product.pricePerMonth ?: "N/A"
                        )
                    }
                    MONTHLY -> {
                        resourceProvider.stringResource(
                            pricingTextDefaultKeyMonthly,
                            product.price
                        )
                    }
                }
            }
    }

    /**
     * _plan and _planTerm must stay above the init block. Kotlin runs property initializers and
     * init blocks in source order, and updatePlanTerm reads and writes both during construction.
     */
    private val _plan = MutableLiveData(plan)
    val plan: LiveData<SubscriptionPlanType> by lazy { _plan }
    private val _planTerm = MutableLiveData(planTerm)
    val planTerm: LiveData<SubscriptionPlanTerm> by lazy { _planTerm }

    /**
     * Evaluated once, on first access. It is true only when the manager reports an individual
     * subscription and no active guest pass.
     */
    val fixedPlanType by lazy {
        paidProductManager.isSubscribedToIndividualPlan && !paidProductManager.hasActiveGuestPass
    }

    /**
     * Order matters here. updatePlanTerm rewrites the product to buy and starts the three detail
     * loads, and loadPromoDetailsIfNeeded then requests details for that rewritten product.
     */
    init {
        updatePlanTerm(planTerm)
        loadPromoDetailsIfNeeded()
    }

    /**
     * Derives plan and term from the product. FAMILY stays FAMILY and any other type, such as
     * STORAGE, becomes INDIVIDUAL; MONTHLY stays MONTHLY and every other term becomes ANNUAL.
     */
    constructor(
        type: UpsellType,
        product: Product,
        promotionalOffer: Promo? = null,
        referrer: SubPlusOfferReferrer,
        offerVariant: UpsellOfferVariant? = null,
        logOfferShowEvent: Boolean = true,
        canLogFamilyShowEvent: Boolean = false,
        resourceProvider: ResourceProviderIntf,
        offeredPrices: SubscriptionOfferedPrices = SubscriptionOfferedPrices(),
        planFeatures: SubscriptionPlanFeatures = SubscriptionPlanFeatures(),
        paidProductManager: PaidProductManager = MPApplication.getInstance().paidProductManager,
        log: Logger = LoggerFactory.getLogger(UpsellViewModelDeprecated::class.java)
    ) : this(
        type = type,
        plan = if (product.planType == SubscriptionPlanType.FAMILY) {
            SubscriptionPlanType.FAMILY
        } else {
            SubscriptionPlanType.INDIVIDUAL
        },
        planTerm = if (product.planTerm == SubscriptionPlanTerm.MONTHLY) {
            SubscriptionPlanTerm.MONTHLY
        } else {
            SubscriptionPlanTerm.ANNUAL
        },
        referrer = referrer,
        offerVariant = offerVariant,
        logOfferShowEvent = logOfferShowEvent,
        canLogFamilyShowEvent = canLogFamilyShowEvent,
        resourceProvider = resourceProvider,
        offeredPrices = offeredPrices,
        planFeatures = planFeatures,
        paidProductManager = paidProductManager,
        initialProductToPurchase = product,
        promoValue = promotionalOffer,
        log = log
    )

    /**
     * brazePurchaseFlow calls this positionally. The remaining arguments take the primary
     * constructor's defaults, and no promo is set.
     */
    constructor(
        type: UpsellType,
        plan: SubscriptionPlanType,
        planTerm: SubscriptionPlanTerm,
        referrer: SubPlusOfferReferrer,
        offerVariant: UpsellOfferVariant? = null,
        resourceProvider: ResourceProviderIntf,
        logOfferShowEvent: Boolean = true
    ) : this(
        type = type,
        plan = plan,
        planTerm = planTerm,
        referrer = referrer,
        offerVariant = offerVariant,
        logOfferShowEvent = logOfferShowEvent,
        resourceProvider = resourceProvider,
        promoValue = null
    )

    /**
     * The non-null assertion holds because the LiveData is created with a product and updatePlan
     * only assigns the manager's non-null products.
     */
    private val productToPurchaseValue: Product
        get() = _productToPurchase.value!!

    /**
     * Built fresh on each read from the current product, so the next purchase reflects any plan or
     * term change.
     */
    val purchase: SubscriptionPurchase
        get() = SubscriptionPurchase.create(productToPurchaseValue, promoValue, referrer, offerVariant?.complexVariant, paidProductManager)

    /**
     * Shows the hard-coded default text while the selected product's details are still null.
     */
    val purchasePricingText: LiveData<String?> by lazy {
        productDetails.map { product ->
            product?.let {
                getPricingText(product)
            } ?: getDefaultPricingText()
        }
    }

    /**
     * The button flag and the two loading flags all follow productDetails. Once the details are
     * non-null, the button is enabled and both loading-container flags become false.
     */
    val purchaseButtonEnabled: LiveData<Boolean> by lazy {
        productDetails.map { it != null }
    }

    val nonLoadingContainerViewInvisible: LiveData<Boolean> by lazy {
        productDetails.map { it == null }
    }

    val loadingContainerVisible: LiveData<Boolean> by lazy {
        productDetails.map { it == null }
    }

    /**
     * Computed once from planValue on first read, so later updatePlan calls do not change this
     * text. Subclasses may override it.
     */
    open val purchaseButtonText: LiveData<out String?> by lazy {
        MutableLiveData(planFeatures.getTryPlusButtonText(resourceProvider, planValue))
    }

    open val planOptionsText: LiveData<String> by lazy {
        return@lazy MutableLiveData(
            resourceProvider.stringResource(R.string.plus_upsell_plan_options_short)
        )
    }

    open val termsAndConditionsText: LiveData<String> by lazy {
        return@lazy MutableLiveData(
            resourceProvider.stringResource(R.string.plus_upsell_terms_conditions)
        )
    }

    /**
     * Emits null when no promo is running or no details were delivered. The analytics price falls
     * back to an empty string when no promotional price is available.
     */
    val promoAnalyticDetails by lazy {
        _promoProductDetails.map { details ->
            // Handle the case when we aren't running a promo
            if (details == null) return@map null
            if (promoValue == null) return@map null

            PromoAnalyticDetails(
                id = details.productId,
                price = details.getPromotionalPrice(promoValue) ?: ""
            )
        }
    }

    /**
     * The two flags are wrapped in constant LiveData so they can join the combine. Values reach
     * the builder only through filter on the first element, which is logOfferShowEvent.
     */
    val logDidShowEvent: LiveData<SubPlusOfferShowAttributes> by lazy {
        val canShow = MutableLiveData(logOfferShowEvent)
        val canShowFamily = MutableLiveData(canLogFamilyShowEvent)
        val combined = combine(canShow, canShowFamily, purchaseButtonText, promoAnalyticDetails)
        filterNull(combined.filter { it.first }) { (_, family, buttonText, promoDetails) ->
            // Don't display a "show" event if we're running a promo and promoDetails are null.
            if (promoValue != null && promoDetails == null) return@filterNull null
            // plan and freeTrialAvailable are read when the event is built, not taken from the
            // combined values, so they reflect the plan selected at that moment.
            SubPlusOfferShowAttributes(
                promoDetails = promoDetails,
                plan = planValue,
                referrer = referrer,
                complexOfferVariant = offerVariant?.complexVariant,
                freeTrialVariantShown = freeTrialAvailable,
                purchaseButtonText = buttonText,
                canLogFamilyShowEvent = family
            )
        }
    }

    /**
     * Asks the manager on every read, keyed by the currently selected plan.
     */
    val freeTrialAvailable: Boolean
        get() = paidProductManager.hasFreeTrialAvailable(planValue)

    val planValue: SubscriptionPlanType
        get() = _plan.value!!

    private val planTermValue: SubscriptionPlanTerm
        get() = planTerm.value!!

    /**
     * Used only while the selected product's details are unavailable. INDIVIDUAL gets one pair of
     * fixed amounts, and every other plan type gets the other pair.
     */
    open fun getDefaultPricingText(): String {
        return if (planValue == SubscriptionPlanType.INDIVIDUAL) {
            resourceProvider.stringResource(
                R.string.plus_feature_list_pricing_free_trial,
                "\$59.99",
                "\$5"
            )
        } else {
            resourceProvider.stringResource(
                R.string.plus_feature_list_pricing_free_trial,
                "\$119.99",
                "\$10"
            )
        }
    }

    /**
     * All three annual price texts use this key, so the annual format changes with the trial
     * status of the currently selected plan.
     */
    open fun getPricingTextDefaultKeyAnnual(): Int {
        return if (freeTrialAvailable) {
            R.string.plus_upsell_xp_pricing_after_free_trial
        } else {
            R.string.plus_upsell_xp_pricing_no_free_trial
        }
    }

    open val pricingTextDefaultKeyMonthly: Int
        get() = R.string.subscription_offer_per_month

    /**
     * Keeps the current term. For example, choosing FAMILY while ANNUAL is selected makes the
     * product to buy paidProductManager.product(FAMILY, ANNUAL). Details are not reloaded here,
     * because they are loaded per term for all three types.
     */
    fun updatePlan(plan: SubscriptionPlanType) {
        _plan.value = plan
        _productToPurchase.value = paidProductManager.product(plan, planTermValue)
    }

    /**
     * The term is set before updatePlan runs, because updatePlan reads planTermValue; this keeps
     * the product to buy on the new term. All three holders are then reloaded for that term.
     */
    fun updatePlanTerm(planTerm: SubscriptionPlanTerm) {
        _planTerm.value = planTerm

        updatePlan(planValue)

        loadPricingDetails(
            SubscriptionPlanType.FAMILY,
            planTerm,
            _familyProductDetails
        )
        loadPricingDetails(
            SubscriptionPlanType.INDIVIDUAL,
            planTerm,
            _individualProductDetails
        )
        loadPricingDetails(
            SubscriptionPlanType.STORAGE,
            planTerm,
            _storageProductDetails
        )
    }

    /**
     * Each call issues its own request. On a null result it logs and returns, so the holder keeps
     * whatever value it had before, including a product loaded for an earlier term.
     */
    private fun loadPricingDetails(
        planType: SubscriptionPlanType,
        planTerm: SubscriptionPlanTerm,
        planDetailsToUpdate: MutableLiveData<PurchasableProduct?>
    ) {
        paidProductManager.getProductDetails(
            paidProductManager.product(planType, planTerm),
            false
        ) { productDetails ->
            if (productDetails == null) {
                log.error("Could not load subscription product details for $planType plan")
                return@getProductDetails
            }
            planDetailsToUpdate.value = productDetails
        }
    }

    /**
     * Without a promo the holder is set to null so that promoAnalyticDetails and
     * discountPercentage have a value to map. With a promo, the request uses the product to buy
     * that init has already set from plan and term.
     */
    private fun loadPromoDetailsIfNeeded() {
        if (promoValue != null) {
            paidProductManager.getProductDetails(
                productToPurchaseValue
            ) { productDetails ->
                // A missing product is still published; only an unavailable offer is rejected.
                val storeDetails = productDetails?.productDetails
                // An unavailable offer returns without assigning anything. The holder then keeps
                // no value, and its maps emit nothing.
                if (storeDetails != null && !storeDetails.offerAvailable(promoValue)) {
                    log.error("Could not load subscription product details for promo=${promoValue.productId}")
                    return@getProductDetails
                }
                _promoProductDetails.value = productDetails
            }
        } else {
            _promoProductDetails.value = null
        }
    }

    /**
     * Unlike the per-plan texts, a missing per-month price becomes an empty string here. The key
     * depends only on the trial status of the selected plan.
     */
    open fun getPricingText(productDetails: PurchasableProduct): String {
        return if (freeTrialAvailable) {
            resourceProvider.stringResource(
                R.string.upsell_pricing_free_trial,
                productDetails.price,
                productDetails.pricePerMonth ?: ""
            )
        } else {
            resourceProvider.stringResource(
                R.string.upsell_pricing_no_free_trial,
                productDetails.price,
                productDetails.pricePerMonth ?: ""
            )
        }
    }

    /**
     * Emits null unless the selected product, the promo details and the promo are all present.
     * Otherwise it applies percentageDifference to the regular micros price and the promotional
     * micros price and rounds the result with roundToInt, which rounds ties upward, so 24.5
     * becomes 25.
     */
    val discountPercentage: LiveData<Int?> by lazy {
        productDetails.combine(_promoProductDetails)
            .map { (product, promoProduct) ->
                if (product == null) return@map null
                if (promoProduct == null) return@map null
                if (promoValue == null) return@map null

                product.priceAmountMicros.percentageDifference(
                    promoProduct.getPromotionalPriceInMicros(promoValue)
                ).roundToInt()
            }
    }

    companion object {

        /**
         * Resolves to the seven-argument secondary constructor and passes false for
         * logOfferShowEvent, the flag logDidShowEvent filters on.
         */
        fun brazePurchaseFlow(
            plan: SubscriptionPlanType,
            planTerm: SubscriptionPlanTerm,
            variant: UpsellOfferVariant,
            resourceProvider: ResourceProviderIntf
        ): UpsellViewModelDeprecated {
            return UpsellViewModelDeprecated(
                UpsellType.BRAZE,
                plan,
                planTerm,
                SubPlusOfferReferrer.BRAZE,
                variant,
                resourceProvider,
                false
            )
        }
    }
}
