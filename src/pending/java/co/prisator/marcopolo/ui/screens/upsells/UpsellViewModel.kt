/*
 * Holds the state of an upsell screen: the selected plan and term, the product a purchase would
 * use, and the store details loaded for the family, individual, storage and promo products.
 * Construction runs updatePlanTerm, which sets the product to purchase and starts asynchronous
 * detail loads whose callbacks fill private MutableLiveData holders; loadPromoDetailsIfNeeded then
 * fills the promo holder. Price texts, button and loading state, discount and show-event
 * attributes are lazily built LiveData or Flow values mapped from those holders, so they update as
 * callbacks arrive. The screen calls updatePlan or updatePlanTerm when the user chooses, and
 * getPurchase to hand the current product and promo to billing.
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
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.domain.SubscriptionPurchase
import co.prisator.monetization.domain.UpsellOfferVariant
import co.prisator.monetization.extensions.pricePerMonth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 *  Backs the upsell screens:
 *
 *  - Pricing data from Google Play Billing stored in product details
 *  - Individual, Family, Storage price data displayed on the UI
 *  - Selected plan to return to billing for purchase
 *  - Logging analytic events for the upsell plan flow
 */
open class UpsellViewModel(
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
    /**
     * This is the initial value of the product to purchase.
     * It is replaced whenever the plan or the plan term changes.
     */
    initialProductToPurchase: Product = paidProductManager.product(plan, planTerm),
    /**
     * If non-null, this upsell will be displayed as a promo upsell and the promo is
     * applied to the purchase.
     */
    val promoValue: Promo? = null,
    private val log: Logger = LoggerFactory.getLogger(UpsellViewModel::class.java)
) : ViewModel() {

    /**
     * Starts non-null and is only ever assigned the non-null result of paidProductManager.product,
     * which is what lets productToPurchaseValue use !!.
     */
    private val _productToPurchase = MutableLiveData(initialProductToPurchase)
    val productToPurchase: LiveData<Product> by lazy {
        _productToPurchase
    }

    /**
     * Reads the current value directly rather than observing, so callers get whatever product the
     * last updatePlan set.
     */
    private val productToPurchaseValue: Product
        get() = _productToPurchase.value!!

    /**
     * Holds promoValue as given; it is exposed only as LiveData and is not reassigned here.
     */
    val promo: LiveData<Promo?> = MutableLiveData(promoValue)

    // This product set is loaded from google play billing to access pricing data per product.
    val productDetails: LiveData<PurchasableProduct?> by lazy {
        // switchMap re-subscribes to _plan each time the combined details change, so a plan switch
        // re-selects from the latest loaded set without reloading anything.
        allPlanProductDetails.switchMap { each ->
            _plan.map { selectedPlan ->
                if (promoValue != null) {
                    // With a promo, the promo product's details are shown whatever plan is
                    // selected.
                    each.promo
                } else {
                    // Any other plan type yields null, which keeps the purchase button disabled
                    // and the loading view shown.
                    when (selectedPlan) {
                        SubscriptionPlanType.FAMILY -> each.family
                        SubscriptionPlanType.INDIVIDUAL -> each.individual
                        SubscriptionPlanType.STORAGE -> each.storage
                        else -> null
                    }
                }
            }
        }
    }

    // Combines the loaded details of every plan and of the promo.
    private val allPlanProductDetails: LiveData<AllPlanProductDetails> by lazy {
        // The promo holder starts with no value at all, unlike the three plan holders that start
        // at null, so this LiveData emits nothing until loadPromoDetailsIfNeeded sets it; if the
        // promo offer is found unavailable it is never set and productDetails stays silent.
        _familyProductDetails.switchMap { family ->
            _individualProductDetails.switchMap { individual ->
                _storageProductDetails.switchMap { storage ->
                    _promoProductDetails.map { promoDetails ->
                        AllPlanProductDetails(family, individual, storage, promoDetails)
                    }
                }
            }
        }
    }

    /**
     * Annual and per-month price texts of every plan.
     */
    val pricing: Flow<UpsellPricing> by lazy {
        // Flow combine waits for both inputs to emit once, so pricing appears only after all six
        // price texts exist.
        combine(pricingAnnual, pricingAnnualByMonth) { annual, annualByMonth ->
            UpsellPricing(
                annual = annual,
                annualByMonth = annualByMonth
            )
        }
    }
    private val pricingAnnual: Flow<UpsellPricing.Annual> by lazy {
        // asFlow emits only once each LiveData has a value, so this waits for the term and all
        // three plan details to be loaded.
        combine(
            individualPlanPriceText.asFlow(),
            familyPlanPriceText.asFlow(),
            storagePlanPriceText.asFlow()
        ) { individualAnnual, familyAnnual, storageAnnual ->
            UpsellPricing.Annual(
                individual = individualAnnual,
                family = familyAnnual,
                storage = storageAnnual
            )
        }
    }
    private val pricingAnnualByMonth: Flow<UpsellPricing.AnnualByMonth> by lazy {
        combine(
            individualPlanPriceByMonthText.asFlow(),
            familyPlanPriceByMonthText.asFlow(),
            storagePlanPriceByMonthText.asFlow()
        ) { individualAnnualByMonth, familyAnnualByMonth, storageAnnualByMonth ->
            UpsellPricing.AnnualByMonth(
                individual = individualAnnualByMonth,
                family = familyAnnualByMonth,
                storage = storageAnnualByMonth
            )
        }
    }

    /**
     * For the annual term the text key depends on free-trial availability; for any other term it
     * falls back to the per-month key with the full price.
     */
    val familyPlanPriceText: LiveData<String> by lazy {
        combine(
            _planTerm.filterNull { it },
            _familyProductDetails.filterNull { it }
        ).map { (term, productDetails) ->
            resourceProvider.stringResource(
                if (term == SubscriptionPlanTerm.ANNUAL) pricingTextDefaultKeyAnnual else pricingTextDefaultKeyMonthly,
                productDetails.price
            )
        }
    }
    /**
     * The term is combined only so that the text is rebuilt on term changes; the per-month price
     * is used when it can be derived, otherwise the full price.
     */
    val familyPlanPriceByMonthText: LiveData<String> by lazy {
        combine(
            _planTerm.filterNull { it },
            _familyProductDetails.filterNull { it }
        ).map { (_, productDetails) ->
            resourceProvider.stringResource(
                pricingTextDefaultKeyMonthly,
                productDetails.pricePerMonth ?: productDetails.price
            )
        }
    }
    /**
     * Same rule as familyPlanPriceText, applied to the individual product details.
     */
    val individualPlanPriceText: LiveData<String> by lazy {
        combine(
            _planTerm.filterNull { it },
            _individualProductDetails.filterNull { it }
        ).map { (term, productDetails) ->
            resourceProvider.stringResource(
                if (term == SubscriptionPlanTerm.ANNUAL) pricingTextDefaultKeyAnnual else pricingTextDefaultKeyMonthly,
                productDetails.price
            )
        }
    }
    /**
     * Same rule as familyPlanPriceByMonthText, applied to the individual product details.
     */
    val individualPlanPriceByMonthText: LiveData<String> by lazy {
        combine(
            _planTerm.filterNull { it },
            _individualProductDetails.filterNull { it }
        ).map { (_, productDetails) ->
            resourceProvider.stringResource(
                pricingTextDefaultKeyMonthly,
                productDetails.pricePerMonth ?: productDetails.price
            )
        }
    }
    /**
     * Same rule as familyPlanPriceText, applied to the storage product details.
     */
    val storagePlanPriceText: LiveData<String> by lazy {
        combine(
            _planTerm.filterNull { it },
            _storageProductDetails.filterNull { it }
        ).map { (term, productDetails) ->
            resourceProvider.stringResource(
                if (term == SubscriptionPlanTerm.ANNUAL) pricingTextDefaultKeyAnnual else pricingTextDefaultKeyMonthly,
                productDetails.price
            )
        }
    }
    /**
     * Same rule as familyPlanPriceByMonthText, applied to the storage product details.
     */
    val storagePlanPriceByMonthText: LiveData<String> by lazy {
        combine(
            _planTerm.filterNull { it },
            _storageProductDetails.filterNull { it }
        ).map { (_, productDetails) ->
            resourceProvider.stringResource(
                pricingTextDefaultKeyMonthly,
                productDetails.pricePerMonth ?: productDetails.price
            )
        }
    }

    /**
     * Null until the product details have been loaded.
     */
    internal val _familyProductDetails: MutableLiveData<PurchasableProduct?> = MutableLiveData(null)

    /**
     * @see [_familyProductDetails]
     */
    internal val _individualProductDetails: MutableLiveData<PurchasableProduct?> = MutableLiveData(null)

    /**
     * @see [_familyProductDetails]
     */
    internal val _storageProductDetails: MutableLiveData<PurchasableProduct?> = MutableLiveData(null)

    /**
     * @see [_familyProductDetails]
     */
    private val _promoProductDetails: MutableLiveData<PurchasableProduct?> = MutableLiveData()

    /**
     * Declared before the init block on purpose: Kotlin runs initializers in order, so
     * updatePlanTerm in init needs this and the detail holders already set.
     */
    private val _plan = MutableLiveData(plan)
    val plan: LiveData<SubscriptionPlanType> by lazy {
        _plan
    }

    /**
     * Safe to force-unwrap because _plan is created with a non-null plan and only updatePlan
     * assigns it.
     */
    val planValue: SubscriptionPlanType
        get() = _plan.value!!

    private val _planTerm = MutableLiveData(planTerm)
    val planTerm: LiveData<SubscriptionPlanTerm> by lazy {
        _planTerm
    }

    /**
     * Reads through the lazy planTerm, which is the same object as _planTerm.
     */
    private val planTermValue: SubscriptionPlanTerm
        get() = planTerm.value!!

    /**
     * Evaluated once on first read; later changes to the subscription or guest pass are not
     * reflected.
     */
    val fixedPlanType: Boolean by lazy {
        paidProductManager.isSubscribedToIndividualPlan && !paidProductManager.hasActiveGuestPass
    }

    /**
     * While details are null (not yet loaded or unsupported plan) the fixed default text is shown
     * instead of store pricing.
     */
    val purchasePricingText: LiveData<String> by lazy {
        productDetails.map { product ->
            val pricingText = if (product == null) {
                defaultPricingText
            } else {
                getPricingText(product)
            }

            pricingText
        }
    }

    /**
     * Asks the manager on every read for the plan selected at that moment, so the free-trial text
     * keys follow plan changes.
     */
    val freeTrialAvailable
        get() = paidProductManager.hasFreeTrialAvailable(planValue)

    /**
     * The button is enabled only when details for the selected plan, or the promo, are present.
     */
    val purchaseButtonEnabled: LiveData<Boolean> by lazy {
        productDetails.map { product ->
            product != null
        }
    }

    /**
     * Same condition as loadingContainerVisible: while details are null the content is hidden and
     * the loading view shown.
     */
    val nonLoadingContainerViewInvisible: LiveData<Boolean> by lazy {
        productDetails.map { product ->
            product == null
        }
    }

    val loadingContainerVisible: LiveData<Boolean> by lazy {
        productDetails.map { product ->
            product == null
        }
    }

    /**
     * Built once from the plan at first read; a later updatePlan does not change this text.
     */
    open val purchaseButtonText: LiveData<String> by lazy {
        MutableLiveData(
            planFeatures.getTryPlusButtonText(
                resourceProvider,
                planValue
            )
        )
    }

    open val planOptionsText: LiveData<String> by lazy {
        MutableLiveData(
            resourceProvider.stringResource(
                R.string.plus_upsell_plan_options_short
            )
        )
    }

    val termsAndConditionsText: LiveData<String> by lazy {
        MutableLiveData(
            resourceProvider.stringResource(
                R.string.plus_upsell_terms_conditions
            )
        )
    }

    /**
     * Emits each time the promo holder is set, including null when there is no promo.
     */
    val promoAnalyticDetails: LiveData<PromoAnalyticDetails> by lazy {
        _promoProductDetails.map { details ->
            PromoAnalyticDetails(promoValue, details)
        }
    }

    // Emits once the offer show event may be logged.
    val logDidShowEvent: LiveData<SubPlusOfferShowAttributes> by lazy {
        // The two flags are wrapped in constant LiveData only so they take part in combine;
        // emission still waits on the button text and promo analytics, so the event can fire only
        // after the promo holder is set.
        combine(
            MutableLiveData(logOfferShowEvent),
            MutableLiveData(canLogFamilyShowEvent),
            purchaseButtonText,
            promoAnalyticDetails
        ).filter { (logOfferShowEvent, _, _, _) ->
            logOfferShowEvent == true
        }.filterNull { (_, canLogFamilyShowEvent, purchaseButtonText, promoDetails) ->
            purchaseButtonText?.let { buttonText ->
                SubPlusOfferShowAttributes(
                    canLogFamilyShowEvent = canLogFamilyShowEvent == true,
                    freeTrialKey = buttonText,
                    promoDetails = promoDetails,
                    plan = planValue,
                    term = planTermValue
                )
            }
        }
    }

    /**
     * Recomputed whenever either the selected details or the promo details change.
     */
    val discountPercentage: LiveData<Int?> by lazy {
        combine(productDetails, _promoProductDetails).map { (productDetails, promoDetails) ->
            val promo = promoValue
            // Example: no promo, or details still loading, gives null, so no discount is shown.
            if (promo == null || productDetails == null || promoDetails == null) {
                null
            } else {
                promoDetails.discountPercentage(promo)
            }
        }
    }

    /**
     * Builds from a concrete product: family products map to FAMILY, every other product to
     * INDIVIDUAL; monthly products map to MONTHLY, every other product to ANNUAL.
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
        log: Logger = LoggerFactory.getLogger(UpsellViewModel::class.java)
    ) : this(
        type = type,
        plan = if (Product.familyPlanProducts.contains(product)) SubscriptionPlanType.FAMILY else SubscriptionPlanType.INDIVIDUAL,
        planTerm = if (Product.monthlyProducts.contains(product)) SubscriptionPlanTerm.MONTHLY else SubscriptionPlanTerm.ANNUAL,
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
     * Must stay after all property declarations it touches, or the holders would still be null
     * when used.
     */
    init {
        // Sets the term, recomputes the product to purchase from plan and term, and starts the
        // three detail loads.
        updatePlanTerm(planTerm)
        // Runs after updatePlanTerm, so the promo lookup uses the product just recomputed from
        // plan and term.
        loadPromoDetailsIfNeeded()
    }

    /**
     * Leaves every other argument at the primary constructor's defaults, including the global paid
     * product manager.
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
     * Fixed price strings used only while store details are unavailable; every plan other than
     * INDIVIDUAL gets the second pair.
     */
    open val defaultPricingText: String
        get() =
            if (planValue == SubscriptionPlanType.INDIVIDUAL) {
                resourceProvider.stringResource(
                    R.string.plus_feature_list_pricing_free_trial,
                    "$59.99",
                    "$5"
                )
            } else {
                resourceProvider.stringResource(
                    R.string.plus_feature_list_pricing_free_trial,
                    "$119.99",
                    "$10"
                )
            }

    /**
     * Subclasses may override to use different annual texts.
     */
    open val pricingTextDefaultKeyAnnual: Int
        get() = if (freeTrialAvailable) {
            R.string.plus_upsell_xp_pricing_after_free_trial
        } else {
            R.string.plus_upsell_xp_pricing_no_free_trial
        }

    /**
     * Keeps plan and product in step: the product is chosen from the new plan and the current
     * term.
     */
    fun updatePlan(plan: SubscriptionPlanType) {
        _plan.value = plan
        _productToPurchase.value =
            paidProductManager.product(plan, this.planTermValue)
    }

    fun updatePlanTerm(planTerm: SubscriptionPlanTerm) {
        // The term must be stored before updatePlan, which reads planTermValue to pick the
        // product.
        _planTerm.value = planTerm
        updatePlan(planValue)

        // Each holder keeps its previous details until the new callback replaces them.
        loadPricingDetails(SubscriptionPlanType.FAMILY, planTerm, _familyProductDetails)
        loadPricingDetails(SubscriptionPlanType.INDIVIDUAL, planTerm, _individualProductDetails)
        loadPricingDetails(SubscriptionPlanType.STORAGE, planTerm, _storageProductDetails)
    }

    /**
     * Starts an asynchronous lookup for one plan and term and writes the result into the given
     * holder.
     */
    private fun loadPricingDetails(
        planType: SubscriptionPlanType,
        term: SubscriptionPlanTerm,
        planDetailsToUpdate: MutableLiveData<PurchasableProduct?>
    ) = with(paidProductManager) {
        getProductDetails(
            product(planType, term)
        ) { product ->
            if (product == null) {
                // On a failed lookup the holder keeps its previous value, so it stays null on
                // first load and the screen keeps showing loading.
                log.error("Could not load subscription product details for $planType plan")
                return@getProductDetails
            }
            planDetailsToUpdate.value = product
        }
    }

    /**
     * With a promo, looks up the product to purchase; without one, sets the promo holder to null
     * at once so the combined details can emit.
     */
    private fun loadPromoDetailsIfNeeded() =
        promoValue?.let { promo ->
            paidProductManager.getProductDetails(productToPurchaseValue) { product ->
                val productDetails = product?.productDetails
                // Only rejects when details exist and lack the offer; a null product or null
                // productDetails still falls through and is stored.
                if (productDetails != null && !productDetails.offerAvailable(promo)) {
                    log.error("Could not load subscription product details for promo=${promo.productId}")
                    return@getProductDetails
                }
                // A null product here stores null, which makes productDetails null for a promo
                // upsell.
                _promoProductDetails.value = product
            }
        } ?: run {
            _promoProductDetails.value = null
        }

    /**
     * Both texts take the full price and the per-month price; an empty string is passed when the
     * per-month price cannot be derived.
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
     * Subclasses may override to change the per-month text.
     */
    open val pricingTextDefaultKeyMonthly: Int
        get() = R.string.subscription_offer_per_month

    /**
     * Uses the product set by the last updatePlan, plus the fixed promo, referrer and variant's
     * complexVariant.
     */
    fun getPurchase() = productToPurchaseValue.let {
        SubscriptionPurchase.create(
            it,
            promoValue,
            referrer,
            offerVariant?.complexVariant,
            paidProductManager
        )
    }

    companion object {
        /**
         * Upsell for a Braze offer; it doesn't log the offer show event.
         */
        fun brazePurchaseFlow(plan: SubscriptionPlanType,
                              planTerm: SubscriptionPlanTerm,
                              variant: UpsellOfferVariant,
                              resourceProvider: ResourceProviderIntf): UpsellViewModel {
            // Positional arguments go to the third constructor; the final false turns off
            // logOfferShowEvent, so logDidShowEvent never emits for this view model.
            return UpsellViewModel(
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
