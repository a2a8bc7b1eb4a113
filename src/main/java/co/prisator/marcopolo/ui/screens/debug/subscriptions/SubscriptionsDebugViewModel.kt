/*
 * Drives a debug screen for simulated subscriptions. It asks PaidProductManager to cancel or clear
 * simulated purchases, and in the result callback it reports success or failure through the
 * optional Delegate. On success it also marks group plan members removed, and clearing also resets
 * the simulated free trial. It also cycles a simulated store locale and conversion rate, keeps
 * both in the KeyValueStore, and renders them as text for the delegate. When delegate is null,
 * results are dropped silently.
 */
package co.prisator.marcopolo.ui.screens.debug.subscriptions

import android.content.Context
import androidx.lifecycle.ViewModel
import co.prisator.hbmx.KeyValueStore
import co.prisator.hbmx.mp.CancelSimulationParameters
import co.prisator.hbmx.mp.ClearPurchasesParameters
import co.prisator.hbmx.mp.SubscriptionCancellationReason
import co.prisator.hbmx.tasks.Task
import co.prisator.marcopolo.services.subscriptions.PaidProductManager
import co.prisator.monetization.domain.Product
import co.prisator.monetization.subscriptionTier.data.SubscriptionTierDataSource
import java.util.Locale

class SubscriptionsDebugViewModel(
    private val paidProductManager: PaidProductManager,
    private val preferences: KeyValueStore,
    private val subscriptionTierDataSource: SubscriptionTierDataSource
) : ViewModel() {

    interface Delegate {
        fun cancelSuccessful(product: Product)
        fun cancelFailure(product: Product, error: Throwable?)
        fun clearSuccessful()
        fun clearFailure(error: Throwable?)
        fun updateStoreInfo(text: String)
        fun updateFreeTrialAvailability()
    }

    var delegate: Delegate? = null
    val products = Product.getAllProducts()

    val title = "Subscription Debug"

    /**
     * Cancels with a fixed reason. A Result is either success or failure, so exactly one of
     * cancelSuccessful or cancelFailure fires per call.
     */
    fun cancelSubscription(product: Product) {
        paidProductManager.cancelSubscription(
            CancelSimulationParameters(product.productId, SubscriptionCancellationReason.ACCIDENTALPURCHASE)
        ) { result ->
            if (result.isSuccess) {
                removeFamilyPlanMembersIfNeeded(listOf(product.productId))
                delegate?.cancelSuccessful(product)
            }
            result.exceptionOrNull()?.let {
                delegate?.cancelFailure(product, result.exceptionOrNull())
            }
        }
    }

    /**
     * A null product passes null ids both to ClearPurchasesParameters and to
     * removeFamilyPlanMembersIfNeeded, which treats null as a match. On success it also re-enables
     * the simulated free trial and drops the stored purchase history.
     */
    fun clearSubscription(product: Product?, context: Context) {
        val parameters: ClearPurchasesParameters

        val productIds = if (product != null) {
            arrayListOf(product.productId)
        } else {
            null
        }
        parameters = ClearPurchasesParameters(productIds)
        paidProductManager.clearPurchases(parameters) { result ->
            if (result.isSuccess) {
                removeFamilyPlanMembersIfNeeded(productIds = productIds)
                delegate?.clearSuccessful()
                updateFreeTrialsAvailable(true)
                preferences.remove("DEV_SUBSCRIPTION_PURCHASE_HISTORY")
            }
            result.exceptionOrNull()?.let {
                delegate?.clearFailure(result.exceptionOrNull())
            }
        }
    }

    // Only touches group plan members when every given product is a family product (or none were given)
    private fun removeFamilyPlanMembersIfNeeded(productIds: List<String>?) {
        // The count of ids containing "family" must equal the list size. ["a_family"] gives 1 ==
        // 1, so it proceeds. ["a_family","b"] gives 1 != 2, so it returns. null gives null == null
        // and an empty list gives 0 == 0, so both proceed.
        val containsFamily = productIds?.let { inProducts -> inProducts.filter { it.contains("family") } }?.count() == productIds?.size
        if (!containsFamily) return
        val groupPlanManager = paidProductManager.groupPlanManager
        // Members are resolved on the calling thread, and users with no group member record are
        // dropped; only the writes below go through Task.submit.
        val members = groupPlanManager.groupPlanMembers
            .map { groupPlanManager.paidProductGroupMemberForUser(it) }
            .filterNotNull()
        Task.submit {
            members.forEach {
                // Each member is flagged, then persisted with update().
                it.isRemoved = true
                it.update()
            }
        }
    }

    /**
     * The stored key holds the inverse, unavailable, so it is negated here.
     */
    val simulatedFreeTrialAvailable: Boolean
        get() {
            return !preferences.getBoolean("SIMULATED_PRODUCTS_FREE_TRIAL_UNAVAILABLE")
        }

    /**
     * Writes the inverse flag, then refreshes cached products and free-trial state before the
     * delegate is told, so the delegate sees the new state.
     */
    fun updateFreeTrialsAvailable(available: Boolean) {
        preferences.setBoolean("SIMULATED_PRODUCTS_FREE_TRIAL_UNAVAILABLE", !available)
        paidProductManager.refreshCachedProducts()
        paidProductManager.updateFreeTrialState()
        delegate?.updateFreeTrialAvailability()
    }

    /**
     * List order sets the cycling order in switchAppStoreLocale. Each rate is shown against 1 USD
     * in storeInfo.
     */
    val storePricings = listOf(
        StorePricing(Locale("en", "US"), 1.0f),
        StorePricing(Locale("en", "CA"), 0.75f),
        StorePricing(Locale("en", "NZ"), 0.67f),
        StorePricing(Locale("hi", "IN"), 0.013f),
        StorePricing(Locale("fr", "FR"), 1.16f),
    )

    // Cycles to the next store pricing after the persisted one, wrapping around to the first
    fun switchAppStoreLocale() {
        // With nothing stored, it picks en_US at 1.0. Stored "en_CA" is index 1, so index 2 gives
        // en_NZ at 0.67. Stored "fr_FR" is the last index, so index stays 0 and gives en_US. A
        // stored value not in the list gives -1 from indexOfFirst, which becomes 0, so it also
        // picks en_US.
        var conversionRate = 1.0f
        var index = 0
        var newStorePricing = storePricings[0]
        val persistedStoreInfo = getPersistedStoreInfo()
        persistedStoreInfo?.let {
            val locale = storePricings.indexOfFirst { persistedStoreInfo.first == (it.locale.language + "_" + it.locale.country) }
            index = if (locale != (storePricings.size - 1)) locale + 1 else index
            newStorePricing = storePricings[index]
            conversionRate = newStorePricing.converstionRate
        }
        persistStoreInfo(newStorePricing.locale, conversionRate)
        updateStoreInfo()
    }

    private fun persistStoreInfo(locale: Locale, conversionRate: Float) {
        // Stored as language_country, the same form switchAppStoreLocale matches against.
        preferences.setString("DEBUG_PLAY_STORE_LOCALE", (locale.language + "_" + locale.country))
        preferences.setFloat("DEBUG_PLAY_STORE_CONVERSION_RATE", conversionRate)
    }

    private fun getPersistedStoreInfo(): Pair<String, Float>? {
        val locale = preferences.getString("DEBUG_PLAY_STORE_LOCALE")
        val conversionRate = preferences.getFloat("DEBUG_PLAY_STORE_CONVERSION_RATE")
        // Both values must be present. A rate of zero or less counts as nothing stored.
        if (locale != null && conversionRate > 0.0f) return Pair(locale, conversionRate)
        return null
    }

    fun updateStoreInfo() {
        delegate?.updateStoreInfo(this.storeInfo)
    }

    /**
     * Falls back to a prompt text when getPersistedStoreInfo returns null.
     */
    private val storeInfo: String
        get() {
            var update: String? = null
            val persistedStoreInfo = getPersistedStoreInfo()
            persistedStoreInfo?.let {
                val locale = persistedStoreInfo.first
                val conversionRate = persistedStoreInfo.second
                update = "App Store Locale: $locale\nConversion Rate: $conversionRate : 1 USD\n\n(Restart for changes to take effect)"
            }
            return update ?: "No simulated store info- tap on Switch to change"
        }
}
