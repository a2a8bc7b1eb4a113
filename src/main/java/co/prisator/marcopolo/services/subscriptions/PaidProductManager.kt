/*
 * Connects the app's subscription and guest-pass logic to two collaborators: a purchase manager
 * that talks to the store, and a shared paid-product status service that tracks which products the
 * user holds. Construction registers this object as the purchase manager's delegate and a helper
 * as the status service's delegate, so purchase results come back into onPurchaseSucceeded and are
 * reported to the status service. updateProductStatus resets four update flags, loads store prices
 * and asks the status service to refresh; onSubscriptionInfoUpdated fires only once all four flags
 * are true again. Most query methods read the active, purchased or expired PaidProduct from the
 * status service or from preferences, and several require the main thread.
 */
package co.prisator.marcopolo.services.subscriptions

import android.app.Activity
import android.net.Uri
import androidx.annotation.MainThread
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.PlatformUtils.Assert
import co.prisator.hbmx.PlatformUtils.AssertMainThread
import co.prisator.hbmx.StatusException
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.CancelSimulationParameters
import co.prisator.hbmx.mp.ClearPurchasesParameters
import co.prisator.hbmx.mp.GiveGuestPassStatus
import co.prisator.hbmx.mp.GuestPassType
import co.prisator.hbmx.mp.PaidProductStatusServiceIntf
import co.prisator.hbmx.mp.PremiumFeaturesState
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.enthusiast.SubscriptionPlanFeatures
import co.prisator.marcopolo.models.PaidProduct
import co.prisator.marcopolo.models.User
import co.prisator.marcopolo.utils.SubscriptionUtils
import co.prisator.marcopolo.utils.boolean
import co.prisator.monetization.di.MonetizationFeatureManager
import co.prisator.monetization.domain.FreeTrial
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.Product
import co.prisator.monetization.domain.Promo
import co.prisator.monetization.domain.PurchasableProduct
import co.prisator.monetization.domain.SubscriptionOffer
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map

class PaidProductManager(
    private val _purchaseManager: PurchaseManager,
    private val _packageName: String,
    private val _monetizationFeatureManager: MonetizationFeatureManager,
) : PaidProductManagerIntf, PurchaseManagerDelegate {
    /**
     * The !! makes construction throw at once if the status service has no instance, rather than
     * failing later on first use.
     */
    private val _statusService: PaidProductStatusServiceIntf = PaidProductStatusServiceIntf.getInstance()!!
    /**
     * Built with this manager and the purchase manager during construction, so it is ready before
     * init registers it with the status service.
     */
    private val _statusServiceDelegate = PaidProductServiceDelegate(this, _purchaseManager)
    val groupPlanManager = GroupPlanManager()
    private val _planFeatures = SubscriptionPlanFeatures()

    val playStoreURL: Uri by lazy { Uri.parse(PLAY_STORE_URL) }
    /**
     * Held here for callers and never written by the code in this class.
     */
    var productStatusLastUpdatedAt: Instant? = null
    /**
     * Each of these four flags is reset to false by resetSubscriptionInfoUpdatedProperties and
     * must be set back to true from outside this class before onSubscriptionInfoUpdated can emit.
     */
    val productStatusIsUpdated = MutableStateFlow<Boolean>(false)
    val availablePromosAreUpdated = MutableStateFlow<Boolean>(false)
    val testDrivesAreUpdated = MutableStateFlow<Boolean>(false)
    val storageCampaignStateIsUpdated = MutableStateFlow<Boolean>(false)

    override val onSubscriptionInfoUpdated: Flow<Unit> by lazy {
        // Emits only when all four flags are true at the same moment. After a reset to four false
        // values, setting them true one at a time gives three combinations with a false in them,
        // which the filter drops; only the fourth produces a Unit. Because state flows skip
        // repeated equal values, it does not emit again until a flag changes.
        combine(productStatusIsUpdated, availablePromosAreUpdated, testDrivesAreUpdated, storageCampaignStateIsUpdated) { productStatusUpdated, availablePromosUpdated, testDrivesUpdated, storageCampaignUpdated ->
            productStatusUpdated && availablePromosUpdated && testDrivesUpdated && storageCampaignUpdated
        }.filter { it }.map {}
    }

    /**
     * Snapshot of the gifted product's fields; getActiveGuestPassProductInfo builds it only when
     * the active product is gifted.
     */
    data class GuestPassProductInfo(
        val productId: String,
        val giftedByUserXid: String?,
        val expirationDate: Instant?,
        val isGiftedByAdmin: Boolean,
        val guestPassType: GuestPassType,
    )

    init {
        /**
         * Registers both delegates so that status changes and purchase callbacks are routed back
         * through this manager.
         */
        _statusService.setDelegate(_statusServiceDelegate)
        _purchaseManager.setDelegate(this)
    }

    /**
     * Tells the status service which product ids are premium subscriptions, which are guest
     * passes, and how active products are grouped. It has to run before the status service can
     * classify products.
     */
    fun initializeProducts() {
        // Three feature-state values are shared: the individual and supporter products use the
        // first, all family products use the second, and the two storage products use the third.
        val extendedGuestPremiumFeaturesState = PremiumFeaturesState(true, true, false)
        val multiGuestPremiumFeaturesState = PremiumFeaturesState(true, true, true)
        val guestPassPremiumFeaturesState = PremiumFeaturesState(false, true, false)
        val premiumProductsAndFeatures: HashMap<String, PremiumFeaturesState> =
            hashMapOf(
                Product.SUPPORTER_MONTHLY.productId to extendedGuestPremiumFeaturesState,
                Product.SUPPORTER_YEARLY.productId to extendedGuestPremiumFeaturesState,
                Product.SUPPORTER_YEARLY_DISCOUNT.productId to extendedGuestPremiumFeaturesState,
                Product.PLUS_YEARLY.productId to extendedGuestPremiumFeaturesState,
                Product.PLUS_MONTHLY.productId to extendedGuestPremiumFeaturesState,
                Product.PLUS_EXTENDED_GUEST.productId to extendedGuestPremiumFeaturesState,
                Product.PLUS_FAMILY_MONTHLY.productId to multiGuestPremiumFeaturesState,
                Product.PLUS_FAMILY_MONTHLY_B.productId to multiGuestPremiumFeaturesState,
                Product.PLUS_FAMILY_YEARLY.productId to multiGuestPremiumFeaturesState,
                Product.PLUS_FAMILY_NONEXPIRING.productId to multiGuestPremiumFeaturesState,
                Product.PLUS_FAMILY_EXPIRING.productId to multiGuestPremiumFeaturesState,
                Product.PLUS_FAMILY_YEARLY_A.productId to multiGuestPremiumFeaturesState,
                Product.PLUS_FAMILY_YEARLY_B.productId to multiGuestPremiumFeaturesState,
                Product.PLUS_FAMILY_YEARLY_DISCOUNT.productId to multiGuestPremiumFeaturesState,
                Product.STORAGE_MONTHLY.productId to guestPassPremiumFeaturesState,
                Product.STORAGE_YEARLY.productId to guestPassPremiumFeaturesState,
            )

        val guestPassProducts = arrayListOf(
            Product.GUEST_PASS.productId,
            Product.GUEST_PASS_BUNDLE.productId,
        )

        // The guest pass and guest pass bundle are registered apart from the subscription map, as
        // the second argument.
        _statusService.initializeProducts(premiumProductsAndFeatures, guestPassProducts)

        val enthusiastProductGrouping = HashMap<String, Int>()
        // Every subscription gets a group number by plan type: family 1, individual 2, storage 3,
        // and 4 when the product has no plan type, so all products of one plan type share a group.
        for (enthusiastProductId in Product.getAllSubscriptions()) {
            enthusiastProductGrouping[enthusiastProductId.productId] = when (enthusiastProductId.planType) {
                SubscriptionPlanType.FAMILY -> 1
                SubscriptionPlanType.INDIVIDUAL -> 2
                SubscriptionPlanType.STORAGE -> 3
                null -> 4
            }
        }
        _statusService.setActiveProductGrouping(enthusiastProductGrouping)
    }

    /**
     * Starts a full refresh. The flags are reset first so onSubscriptionInfoUpdated cannot fire on
     * stale values from an earlier refresh.
     */
    override fun updateProductStatus() {
        resetSubscriptionInfoUpdatedProperties()

        // Runs asynchronously. When the store returns null, no prices are sent and the rest of the
        // refresh still goes ahead.
        _purchaseManager.preloadProducts { products ->
            if (products != null) {
                if (_monetizationFeatureManager.logBillingIssuesAndroid)
                    log.info("Finished preloading products: ${products}")

                val pricesByProductId = HashMap<String, String>()
                for (product in products) {
                    // Prices are converted from micros to whole units as a string, so 4990000
                    // micros becomes "4.99".
                    pricesByProductId[product.productId] = "${product.priceAmountMicros / 1000000.0}"
                }

                log.info("Setting product prices for ${pricesByProductId.size} products")
                _statusService.setProductPrices(pricesByProductId)
            }
        }
        // Pending purchases are checked and the status refresh is started right away, without
        // waiting for the price load to finish.
        _purchaseManager.checkPendingPurchases()
        _statusService.updateProductStatus()
    }

    @MainThread
    override fun getProductDetails(product: Product, useCachedProducts: Boolean, onCompleted: (PurchasableProduct?) -> Unit) {
        AssertMainThread()
        // The main-thread check runs first, then the call is handed to the purchase manager, which
        // owns caching and store access.
        _purchaseManager.getProductDetails(product, useCachedProducts, onCompleted)
    }

    @MainThread
    fun buyProduct(
        activity: Activity,
        product: Product,
        offer: SubscriptionOffer?,
        referrer: String?,
        variant: String?,
        completion: (Result<PurchaseResult>) -> Unit,
    ) {
        AssertMainThread()
        // Subscribes with an optional offer and no product being replaced.
        buyProduct(activity, product, offer, null, referrer, variant, completion)
    }

    @MainThread
    fun buyProduct(
        activity: Activity,
        product: Product,
        oldProduct: Product,
        referrer: String?,
        variant: String?,
        completion: (Result<PurchaseResult>) -> Unit,
    ) {
        AssertMainThread()
        // Switches from oldProduct to the new product, with no offer.
        buyProduct(activity, product, null, oldProduct, referrer, variant, completion)
    }

    @MainThread
    fun showInAppMessages(activity: Activity) {
        AssertMainThread()
        // Afterwards, refresh our current subscription details
        _purchaseManager.showInAppMessages(activity) { updateProductStatus() }
    }

    @MainThread
    fun reportPriorPurchases(completion: ((Result<ReportPriorPurchasesResult>) -> Unit)?) {
        AssertMainThread()
        _purchaseManager.reportPriorPurchases(completion)
    }

    /**
     * Points to the store's subscription page for the active product, or to the general
     * subscriptions page when nothing is active.
     */
    fun getSubscriptionManagementURL(): String {
        val activeProductId = getActiveProductId()
        Assert(activeProductId != null, "Received a null product ID")

        if (activeProductId == null) {
            log.warn("No active enthusiast product detected; using fallback management URL")
            return SUBSCRIPTION_URL_TEMPLATE_FALLBACK
        }

        // The active product id fills the first placeholder and the package name fills the second.
        val url = String.format(SUBSCRIPTION_URL_TEMPLATE, activeProductId, _packageName)
        log.info("Subscription management URL is {}", url)
        return url
    }

    /**
     * In dev builds with purchase simulation on, every plan reads one simulated flag, and a trial
     * is offered unless that flag is set. Otherwise the answer comes from the per-plan preference
     * that updateFreeTrialState writes.
     */
    override fun hasFreeTrialAvailable(plan: SubscriptionPlanType): Boolean {
        val preferences = Preferences.getInstance()
        // The simulation branch ignores the plan argument entirely.
        return if (MPApplication.getInstance().isDev && SubscriptionUtils.isPurchaseSimulationEnabled) {
            preferences.getBoolean("SIMULATED_PRODUCTS_FREE_TRIAL_UNAVAILABLE") == false
        } else {
            when (plan) {
                SubscriptionPlanType.FAMILY -> preferences.getBoolean("FAMILY_FREE_TRIAL_AVAILABLE")
                SubscriptionPlanType.INDIVIDUAL -> preferences.getBoolean("INDIVIDUAL_FREE_TRIAL_AVAILABLE")
                SubscriptionPlanType.STORAGE -> preferences.getBoolean("STORAGE_FREE_TRIAL_AVAILABLE")
            }
        }
    }

    /**
     * Refreshes the three per-plan trial flags read by hasFreeTrialAvailable. For each plan it
     * looks up the annual product and stores whether the 7-day free-trial offer is available;
     * missing details store false. The three lookups run independently, so the flags may update in
     * any order.
     */
    fun updateFreeTrialState() {
        // The lookups go through getProductDetails, which requires the main thread, so the whole
        // block is posted there.
        PlatformUtils.runOnMain {
            val preferences = Preferences.getInstance()
            getProductDetails(annualProduct(SubscriptionPlanType.INDIVIDUAL)) { product ->
                preferences.setBoolean("INDIVIDUAL_FREE_TRIAL_AVAILABLE", product?.getOfferAvailable(FreeTrial.DAYS_7) ?: false)
            }
            getProductDetails(annualProduct(SubscriptionPlanType.FAMILY)) { product ->
                preferences.setBoolean("FAMILY_FREE_TRIAL_AVAILABLE", product?.getOfferAvailable(FreeTrial.DAYS_7) ?: false)
            }
            getProductDetails(annualProduct(SubscriptionPlanType.STORAGE)) { product ->
                preferences.setBoolean("STORAGE_FREE_TRIAL_AVAILABLE", product?.getOfferAvailable(FreeTrial.DAYS_7) ?: false)
            }
        }
    }

    fun refreshCachedProducts() {
        // Only an assertion; outside dev the preload still runs.
        PlatformUtils.Assert(MPApplication.getInstance().isDev, "refreshCachedProducts() unexpectedly called in non-dev environment!")
        _purchaseManager.preloadProducts()
    }

    /**
     * True only when the status service's active product exists and is marked as gifted.
     */
    override val hasActiveGuestPass: Boolean
        get() {
            val product = getActivePaidProduct()
            return (product != null && product.isGifted)
        }

    fun getActiveGuestPassProductInfo(): GuestPassProductInfo? {
        val activeProduct = getActivePaidProduct()
        return if (activeProduct != null && activeProduct.isGifted)
            with(activeProduct) {
                GuestPassProductInfo(productId, giftedByUserXid, expirationDate, isGiftedByAdmin, guestPassType)
            }
        else
            null
    }

    /**
     * Returns null for products that were bought rather than gifted, even when they have an
     * expiration date.
     */
    fun getActiveGuestPassExpirationDate(): Instant? {
        PlatformUtils.AssertMainThread()
        val product = getActivePaidProduct()
        return if (product != null && product.isGifted)
            product.expirationDate
        else
            null
    }

    fun getActiveProductInitialPurchaseDate(): Instant? {
        PlatformUtils.AssertMainThread()
        val product = getActivePaidProduct()
        return product?.initialPurchaseDate
    }

    @MainThread
    fun guestPassesRemaining(): Short {
        AssertMainThread()
        val product = getActivePaidProduct()
        // Returns 0 when there is no active product.
        return product?.guestPassCount ?: 0
    }

    @MainThread
    fun productIdForGiftingGuestPasses(): String? {
        PlatformUtils.AssertMainThread()
        val product = getActivePaidProduct()
        return if (product != null && !product.isFreeTrial)
            product.productId
        else
            null
    }

    @MainThread
    fun canGiftGuestPass(): Boolean {
        PlatformUtils.AssertMainThread()
        val product = getActivePaidProduct()
        if (product != null) {
            val serverTime = MPApplication.getInstance().environment.getServerTime()
            // Gifting needs a non-trial product that hasn't expired yet and still has passes left
            if (!product.isFreeTrial) {
                // A product with no expiration date falls back to Instant.MIN, which is never at
                // or after the server time, so such a product can never gift.
                val expirationDate = product.expirationDate ?: Instant.MIN
                return expirationDate >= serverTime && product.guestPassCount > 0
            }
        }
        return false
    }

    /**
     * Sends a guest pass on a background task and calls the handler on the main thread. If gifting
     * is not allowed or no product id is found, the handler gets UNKNOWN_CLIENT_ERROR at once and
     * nothing is sent.
     */
    @MainThread
    fun giveGuestPass(recipient: User, onCompleteHandler: (GuestPassSendResponse) -> Unit) {
        AssertMainThread()
        val enthusiastProductId = productIdForGiftingGuestPasses()
        // The asserts flag the problem, and the if below still returns cleanly in case an assert
        // does not stop execution.
        Assert(canGiftGuestPass(), "Attempted to send guest pass but current user isn't authorized")
        Assert(enthusiastProductId != null, "Could not find product ID for guest pass send")
        if (!canGiftGuestPass() || enthusiastProductId == null) {
            onCompleteHandler(GuestPassSendResponse(GiveGuestPassStatus.UNKNOWN_CLIENT_ERROR))
            return
        }
        Task.submit("Send Guest Passes") {
            // Runs off the main thread. Its status is wrapped in a GuestPassSendResponse, which
            // completeOnMain hands back on the main thread.
            val giveGuestPassResult = ApplicationIntf.getDataLayer()!!.paidProductOps!!.giveGuestPass(enthusiastProductId, recipient, true)
            if (giveGuestPassResult == GiveGuestPassStatus.NO_ERROR) {
                // The local gifted counter goes up only when the server reports NO_ERROR.
                Preferences.getInstance().increment("GUEST_PASS_GIFTED_COUNT")
            }
            GuestPassSendResponse(giveGuestPassResult)
        }.completeOnMain { completedTask ->
            onCompleteHandler(completedTask!!)
        }
    }

    /**
     * In dev builds the answer comes only from a simulated preference and ignores the real active
     * product.
     */
    @MainThread
    fun hasActiveFreeTrial(): Boolean {
        PlatformUtils.AssertMainThread()
        return if (MPApplication.getInstance().isDev) {
            Preferences.getInstance().getBoolean("SIMULATED_FREE_TRIAL_ACTIVE")
        } else {
            val product = getActivePaidProduct()
            product?.isFreeTrial ?: false
        }
    }

    /**
     * True when any of the product's promos appears in the saved list of available promos; a
     * product with an empty promo list returns false at once.
     */
    private fun hasPromoAvailable(product: Product): Boolean {
        val availablePromos = getAvailablePromos()
        val promos = product.promos
        if (promos != null && promos.isEmpty())
            return false
        for (promo in promos) {
            if (availablePromos.contains(promo))
                return true
        }
        return false
    }

    private fun getAvailablePromos(): List<Promo> {
        // Promo ids are read from a saved list of strings; ids that Promo.fromPromoId does not
        // recognise are skipped.
        val savedPromoStrings = Preferences.getInstance().getObject("AVAILABLE_PROMO_IDS") as? List<String> ?: listOf()
        val availablePromos = ArrayList<Promo>()
        for (promoId in savedPromoStrings) {
            Promo.fromPromoId(promoId)?.let { availablePromos.add(it) }
        }
        return availablePromos
    }

    /**
     * Like the other expired-product properties below, this is null whenever a product is still
     * active, because getMostRecentExpiredPaidProduct returns null in that case.
     */
    override val mostRecentExpiredProduct: Product?
        get() = getMostRecentExpiredPaidProduct()?.productId?.let { Product.fromProductId(it) }

    override val mostRecentExpiredProductExpiredAt: Instant?
        get() = getMostRecentExpiredPaidProduct()?.expirationDate

    /**
     * True when the last expired product was still marked as a free trial, and false when there is
     * none.
     */
    val mostRecentExpiredProductCancelledDuringFreeTrialPeriod: Boolean
        get() = getMostRecentExpiredPaidProduct()?.isFreeTrial ?: false

    override val hasPromoForMostRecentExpiredProduct: Boolean
        get() {
            val product = mostRecentExpiredProduct ?: return false
            return hasPromoAvailable(product)
        }

    override val hasPromoForActiveProduct: Boolean
        get() {
            val product = activeProduct ?: return false
            return hasPromoAvailable(product)
        }

    /**
     * True when the status service still reports an active product whose expiration date has
     * passed by server time. A product with no date counts as Instant.MAX, so it never counts as
     * expired.
     */
    fun isActiveAndExpiredEnthusiast(): Boolean {
        getActivePaidProduct()?.let { product ->
            val expirationDate = product.expirationDate ?: Instant.MAX
            val serverTime = MPApplication.getInstance().environment.getServerTime()
            if (expirationDate < serverTime) return true
        }
        return false
    }

    fun getActiveProductId(): String? {
        return getActivePaidProduct()?.productId
    }

    fun getPurchasedProductId(): String? {
        return getPurchasedPaidProduct()?.productId
    }

    /**
     * Plan type of the active product (which may be a guest pass or trial), whereas
     * getCurrentPurchasedPlanType uses the product the status service lists as purchased.
     */
    fun getCurrentPlanType(): SubscriptionPlanType? {
        return activeProduct?.let { planType(it) }
    }

    fun getCurrentPurchasedPlanType(): SubscriptionPlanType? {
        return getPurchasedProduct()?.let { planType(it) }
    }

    private fun getFamilyPlanEnabled(): Boolean {
        return _monetizationFeatureManager.familyPlanEnabled
    }

    /**
     * This is false whenever the family-plan feature is on, even for an active individual product,
     * which matches isSubscribedToFamilyPlan being true in that case.
     */
    override val isSubscribedToIndividualPlan: Boolean
        get() = (getCurrentPlanType() == SubscriptionPlanType.INDIVIDUAL && !getFamilyPlanEnabled())

    fun isSubscribedToFamilyPlan(): Boolean {
        // With the family plan feature enabled, this holds even without a current plan of type family
        return getCurrentPlanType() == SubscriptionPlanType.FAMILY || getFamilyPlanEnabled()
    }

    /**
     * False when there is no current plan.
     */
    fun isSubscribedToStoragePlan(): Boolean {
        return getCurrentPlanType()?.let { it == SubscriptionPlanType.STORAGE } ?: false
    }

    /**
     * Any purchased plan other than storage counts, so both individual and family purchases return
     * true.
     */
    fun isOnPurchasedEnthusiastPlan(): Boolean {
        return getCurrentPurchasedPlanType()?.let { it != SubscriptionPlanType.STORAGE } ?: false
    }

    override val isOnPurchasedStoragePlan: Boolean
        get() = getCurrentPurchasedPlanType()?.let { it == SubscriptionPlanType.STORAGE } ?: false

    /**
     * Guest-pass holders and free-trial users are excluded first. Family plans then depend on
     * group ownership, individual plans always qualify, and storage plans or no plan never do.
     */
    fun isIndividualSubscriberOrFamilyPlanOwner(): Boolean {
        if (hasActiveGuestPass || hasActiveFreeTrial()) {
            return false
        }

        return when (getCurrentPlanType()) {
            SubscriptionPlanType.FAMILY -> isFamilyPlanOwner()
            SubscriptionPlanType.INDIVIDUAL -> true
            SubscriptionPlanType.STORAGE -> false
            null -> false
        }
    }

    fun isFamilyPlanOwner(): Boolean {
        // Reads the value kept by groupPlanManager; this class does not compute it.
        return groupPlanManager.currentUserIsGroupPlanOwner
    }

    fun isAutoRenewEnabled(): Boolean {
        return getActivePaidProduct()?.autoRenewStatus ?: false
    }

    /**
     * A flow that defaults to false and reads the same preference key as isTrashEligible, which
     * gives a one-off value.
     */
    val trashEligible: Flow<Boolean>
        get() = Preferences.getInstance().boolean("TRASH_ELIGIBLE", false)

    fun isTrashEligible(): Boolean {
        return Preferences.getInstance().getBoolean("TRASH_ELIGIBLE")
    }

    fun getCurrentPlanTerm(): SubscriptionPlanTerm? {
        return activeProduct?.let { planTerm(it) }
    }

    override val activeProductExpirationDate: Instant?
        get() {
            AssertMainThread()
            val activeProduct = getActivePaidProduct()
            return activeProduct?.expirationDate
        }

    override val activeProduct: Product?
        get() = getActiveProductId()?.let { Product.fromProductId(it) }

    /**
     * Any value of another type that the status service returns is treated as no product.
     */
    private fun getActivePaidProduct(): PaidProduct? {
        return _statusService.getActiveProductIntf().let {
            it as? PaidProduct
        }
    }

    private fun getPurchasedPaidProduct(): PaidProduct? {
        return _statusService.getPurchasedProductIntf().let {
            it as? PaidProduct
        }
    }

    private fun getPurchasedProduct(): Product? {
        return getPurchasedProductId()?.let { Product.fromProductId(it) }
    }

    /**
     * Returns null while any product is active. Otherwise it picks, among stored PaidProducts, the
     * one whose expiration date is latest without being after server time. Products with no date
     * are filtered out first, so the !! below only sees dates that are set. For example, dates in
     * March and June with server time in July give the June product.
     */
    fun getMostRecentExpiredPaidProduct(): PaidProduct? {
        if (getActivePaidProduct() != null)
            return null

        val serverTime = MPApplication.getInstance().environment.getServerTime()
        // The query is run synchronously on the main thread, so this call blocks until it
        // finishes.
        return PaidProduct.queryAll().synchronouslyOnMain.filter { product ->
            product.expirationDate?.let { serverTime >= it } ?: false
        }.maxByOrNull { it.expirationDate!! }
    }

    val wasFreeTrialEverActive: Boolean
        get() = _statusService.wasEnthusiastFreeTrialEverActive()

    /**
     * Removes both pending family-plan notices, about being added to and removed from a plan.
     */
    fun resetPendingFamilyPlanData() {
        Preferences.getInstance().apply {
            remove("SHOULD_SHOW_FAMILY_PLAN_RECEIVED_FROM")
            remove("SHOULD_SHOW_FAMILY_PLAN_REMOVED_FROM")
        }
    }

    /**
     * Debug path through the purchase simulation, run on a background task. With no simulation,
     * the call yields null and is reported as success. A non-null status becomes a StatusException
     * failure. The product status is refreshed before the completion runs in either case.
     */
    fun cancelSubscription(parameters: CancelSimulationParameters, completion: (Result<Any?>) -> Unit) {
        Task.submit {
            _purchaseManager.getPurchaseSimulation()?.cancelSubscription(parameters)
        }.completeOnMain { status ->
            _statusService.updateProductStatus()
            if (status == null) {
                completion(Result.success(null))
            } else {
                completion(Result.failure(StatusException(status)))
            }
        }
    }

    /**
     * Follows the same pattern as cancelSubscription: a null status, including when no simulation
     * exists, counts as success, and the status service is refreshed first.
     */
    fun clearPurchases(parameters: ClearPurchasesParameters, completion: (Result<Any?>) -> Unit) {
        Task.submit {
            _purchaseManager.getPurchaseSimulation()?.clearPurchases(parameters)
        }.completeOnMain { status ->
            _statusService.updateProductStatus()
            if (status == null) {
                completion(Result.success(null))
            } else {
                completion(Result.failure(StatusException(status)))
            }
        }
    }

    /**
     * Delegate callback from the purchase manager. The product details are looked up only to get
     * the currency code, which may be null, before the receipt is reported to the status service.
     * Purchases of product ids that Product.fromProductId does not recognise are not reported.
     */
    override fun onPurchaseSucceeded(purchase: PendingReceipt, oldProductId: String?) {
        log.info("Reporting new purchase of {}. Signature: {}", purchase.productId, purchase.signature)
        val product = Product.fromProductId(purchase.productId)
        Assert(product != null, "reportNewPurchases called for unknown product")
        if (product != null) {
            getProductDetails(product) { purchasableProduct: PurchasableProduct? ->
                val currencyCode = purchasableProduct?.priceCurrencyCode
                _statusService.reportPurchase(
                    purchase.productId,
                    currencyCode,
                    purchase.receipt,
                    purchase.signature,
                    purchase.signature,
                    purchase.simulatedPurchase,
                    isSubscription(product),
                    true
                )
            }
        }
    }

    /**
     * Core purchase routine. It first saves referrer and variant on the stored PaidProduct, then
     * fetches store details for the new product and, for a plan change, the old product, before
     * handing off to the purchase manager.
     */
    fun buyProduct(
        activity: Activity,
        product: Product,
        offer: SubscriptionOffer?,
        oldProduct: Product?,
        referrer: String?,
        variant: String?,
        completion: (Result<PurchaseResult>) -> Unit,
    ) {
        // Pass along any passed-in supplemental information about this upgrade, such as how it was triggered (referrer) or
        // which sales page was shown to the user (variant)
        val paidProduct = PaidProduct.queryByProductId(product.productId).synchronouslyOnMain
        paidProduct.referrer = referrer
        paidProduct.variant = variant

        // Save updated "referrer" and "variant" data
        paidProduct.update().completeOnMain { _ ->

            fun onProductDetails(newPurchasableProduct: PurchasableProduct?, oldPurchasableProduct: PurchasableProduct?) {
                // For a plan change, details for both the new and the old product are required.
                // For a new purchase, only the new product's details are needed. Any other
                // combination ends in a PurchaseFailedException.
                if (oldProduct != null && newPurchasableProduct != null && oldPurchasableProduct != null || oldProduct == null && newPurchasableProduct != null) {
                    // The base plan comes from the product's plan term, and it is null when the
                    // product has no term.
                    _purchaseManager.buyProduct(activity, newPurchasableProduct, planTerm(product)?.toBasePlan(), offer, oldPurchasableProduct, completion)
                } else {
                    log.error("Unable to purchase: No product details found for id:${product.productId} or oldProductId:${oldProduct?.productId}")
                    completion(Result.failure(PurchaseFailedException("Product details unavailable for ${product.productId} or ${oldProduct?.productId}", null)))
                }
            }

            // The old product's details are fetched only after the new product's details arrive,
            // so onProductDetails runs exactly once with both results.
            getProductDetails(product) { newPurchasableProduct ->
                if (oldProduct == null) {
                    onProductDetails(newPurchasableProduct, null)
                } else {
                    getProductDetails(oldProduct) { oldPurchasableProduct -> onProductDetails(newPurchasableProduct, oldPurchasableProduct) }
                }
            }
        }
        // Ignore any failure to save supplemental metadata; buy product regardless
    }

    /**
     * Setting all four flags to false means onSubscriptionInfoUpdated waits until every one is set
     * back to true.
     */
    fun resetSubscriptionInfoUpdatedProperties() {
        productStatusIsUpdated.value = false
        availablePromosAreUpdated.value = false
        testDrivesAreUpdated.value = false
        storageCampaignStateIsUpdated.value = false
    }

    /**
     * URL constants used for store links; the management template expects a product id and then a
     * package name.
     */
    companion object {
        const val PLAY_STORE_URL = "https://play.google.com/store"
        const val SUBSCRIPTION_URL_TEMPLATE = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s"
        const val SUBSCRIPTION_URL_TEMPLATE_FALLBACK = "https://play.google.com/store/account/subscriptions"

        const val PLUS_PASS_LEARN_MORE_URL = "https://support.app.example/article/208-plus-passes"
    }
}
