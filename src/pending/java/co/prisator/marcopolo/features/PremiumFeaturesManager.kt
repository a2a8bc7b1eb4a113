/*
 * Connects purchased subscription products to the premium feature manager that ApplicationIntf
 * supplies, and records when premium state last changed. One lazily created instance registers
 * itself as that manager's delegate, so feature updates call back into it. changeValue turns a
 * product into a feature and applies it, while onPremiumFeaturesUpdated handles changes made
 * elsewhere. Both stamp _lastUpdated with the current time, which carries no feature data of its
 * own.
 */
package co.prisator.marcopolo.features

import androidx.lifecycle.MutableLiveData
import co.prisator.hbmx.PlatformUtils
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.PremiumFeature
import co.prisator.hbmx.mp.PremiumFeaturesManagerDelegateIntf
import co.prisator.hbmx.mp.PremiumFeaturesManagerIntf
import co.prisator.marcopolo.notifications.NotificationManager
import co.prisator.marcopolo.services.subscriptions.Product
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.Date

class PremiumFeaturesManager : ArrayList<Any>(), PremiumFeaturesManagerDelegateIntf {
    val Log: Logger = LoggerFactory.getLogger(NotificationManager::class.java)


    /**
     * May be null; init then skips registering, but supporter and changeValue's feature path use
     * !! and throw NullPointerException.
     */
    val premiumFeaturesManager: PremiumFeaturesManagerIntf? = ApplicationIntf.premiumFeaturesManager()

    /**
     * Set to a new Date on each change, starting with the time of construction.
     */
    val _lastUpdated = MutableLiveData<Date>()

    init {
        Log.debug("PremiumFeaturesManager init")
        // Registering as delegate is what routes onPremiumFeaturesUpdated and
        // productIdForPremiumFeature calls to this object.
        premiumFeaturesManager?.delegate = this
        _lastUpdated.value = Date()
    }

    companion object {
        /**
         * Renaming the Java getter to currentInstance keeps it from clashing with the static
         * getInstance below, which would otherwise share its JVM signature.
         */
        @get:JvmName("currentInstance")
        val instance: PremiumFeaturesManager by lazy { PremiumFeaturesManager() }

        /**
         * The function form of [instance], for callers that ask for it by its getter's name.
         */
        @JvmStatic
        fun getInstance(): PremiumFeaturesManager = instance
    }

    /**
     * Supporter maps directly to the Premium feature
     */
    fun supporter(): Boolean {
        return premiumFeaturesManager!!.isFeatureEnabled(PremiumFeature.SUPPORTER)
    }

    // region PremiumFeaturesManagerDelegate
    fun changeValue(product: Product, value: Boolean)
    {
        // SUPPORTER and SUPPORTER_DEV both give the SUPPORTER feature; any other product leaves
        // null, so the change is logged but nothing is applied and _lastUpdated is not touched.
        var featureType: PremiumFeature? = null

        when (product) {
            Product.SUPPORTER -> featureType = PremiumFeature.SUPPORTER
            Product.SUPPORTER_DEV -> featureType = PremiumFeature.SUPPORTER
            Product.UNLIMITED_STORAGE -> featureType = PremiumFeature.UNLIMITEDSTORAGE
            else -> featureType = null
        }
        Log.debug("PremiumFeaturesManager changing " + product.productId + " to " + value)
        if (featureType != null) {
            premiumFeaturesManager!!.changeFeature(featureType, value)
            _lastUpdated.value = Date()
        }
    }

    override fun onPremiumFeaturesUpdated() {
        Log.debug("PremiumFeaturesManager updated")
        // LiveData's value setter must run on the main thread, so a callback from another thread
        // hands the update to the main thread instead.
        if( PlatformUtils.isRunningOnMain() ) {
            _lastUpdated.value = Date()
        }
        else {
            co.prisator.hbmx.PlatformUtils.runOnMain(Runnable { _lastUpdated.value = Date() })
        }
    }

    override fun productIdForPremiumFeature(premiumFeature: PremiumFeature): String {
        // Looks the product up through Product.fromPremiumFeature; !! throws if that product has
        // no productId.
        return Product.fromPremiumFeature(premiumFeature).productId!!
    }
    //endregion
}
