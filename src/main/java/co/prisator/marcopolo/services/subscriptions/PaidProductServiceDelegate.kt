/*
 * Turns callbacks from the paid-product status service into app-side effects: preference flags,
 * cleared "did appear" trackers for takeovers, banners and tooltips, EventBus events, and
 * observable flags on PaidProductManager. Purchase results go to PurchaseManager for consumption.
 * Status and test-drive changes reach the test drive use cases and the application's subscription
 * tier check. Test drive syncing and cancellation run on this delegate's own IO coroutine scope,
 * so they finish after the callback has returned. The status, promo, test-drive and
 * storage-campaign callbacks each end by setting a `value = true` flag on the manager, which lets
 * observers know that kind of update has arrived.
 */
package co.prisator.marcopolo.services.subscriptions

import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.attentionSeeker.TakeoverTrackerKey
import co.prisator.attentionSeeker.TooltipDidAppearTracker
import co.prisator.attentionSeeker.TooltipTrackerKey
import co.prisator.common.utils.log
import co.prisator.datalayer.common.Preferences
import co.prisator.datalayer.testDrives.data.TestDriveDTO
import co.prisator.datalayer.testDrives.data.TestDrivesSyncDTO
import co.prisator.hbmx.EventBus
import co.prisator.hbmx.mp.ApplicationIntf
import co.prisator.hbmx.mp.DeactivatedProduct
import co.prisator.hbmx.mp.FeatureInfoState
import co.prisator.hbmx.mp.PaidProductIntf
import co.prisator.hbmx.mp.PaidProductStatusServiceDelegateIntf
import co.prisator.hbmx.mp.StorageCampaignState
import co.prisator.hbmx.mp.SubscriptionGroupPromosInfo
import co.prisator.hbmx.mp.TestDrivesInfo
import co.prisator.hbmx.mp.UserManagerIntf
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance
import co.prisator.monetization.testDrives.TestDriveUseCasesIntf

import java.time.Instant

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PaidProductServiceDelegate(
    internal val _manager: PaidProductManager,
    private val _purchaseManager: PurchaseManager
) : PaidProductStatusServiceDelegateIntf {
    /**
     * Launched work runs on IO threads, off the thread that delivered the callback.
     */
    private val scope = CoroutineScope(Dispatchers.IO + Job())
    /**
     * Resolved from the application component on first use. onTestDrivesUpdated uses this
     * property, while onProductStatusUpdated looks the use cases up on the component each time.
     */
    internal val testDriveUseCases: TestDriveUseCasesIntf by lazy {
        MPApplication.getInstance().appComponent.testDriveUseCases
    }

    /**
     * Consumes the processed transactions first, then records a subscription collision if one was
     * reported for this product, and finally posts the raw arguments as an event.
     */
    override fun onProductPurchaseComplete(
        productId: String,
        processedTransactionIds: java.util.ArrayList<String>?,
        errorMessages: java.util.HashMap<String, String>?
    ) {
        log.info("onProductPurchaseComplete $productId, processedTransactionIds: $processedTransactionIds, errorMessages: $errorMessages")

        // A null list skips consumption entirely. An empty list is still passed on.
        processedTransactionIds?.let { _purchaseManager.consumeOneTimeProducts(it, null) }

        if (!errorMessages.isNullOrEmpty()) {
            for ((key, value) in errorMessages.entries) {
                // Only an error keyed by the purchased product with exactly this message counts.
                // The loop stops at the first match because one timestamp is enough.
                if (key == productId && value == "Subscription Collision") {
                    Preferences.getInstance().setInstant(
                        "SUBSCRIPTION_COLLISION_DETECTED",
                        Instant.now()
                    )
                    break
                }
            }
        }

        // Posted even when errors are present, so subscribers must inspect errorMessages
        // themselves.
        EventBus.getInstance().post(
            ProductPurchaseCompleteEvent(
                productId, processedTransactionIds, errorMessages
            )
        )
    }

    data class ProductPurchaseCompleteEvent(
        val productId: String,
        val processedTransactionIds: java.util.ArrayList<String>?,
        val errorMessages: java.util.HashMap<String, String>?
    )

    /**
     * Makes four independent passes over the old attributes of the deactivated products, each
     * picking at most one "latest" product.
     */
    override fun onProductDeactivated(deactivatedProducts: java.util.ArrayList<DeactivatedProduct>) {
        log.info("onProductDeactivated $deactivatedProducts")

        /**
         * An empty list returns before the user manager lookup. Past this point, the `!!` throws
         * if no user manager is available.
         */
        if (deactivatedProducts.size <= 0) {
            return
        }

        val prefs = Preferences.getInstance()
        val userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!
        val myXid = userManager.getUserID()

        run {
            val latestDeactivatedProduct = deactivatedProducts.map {
                it.oldAttributes
            }.filter {
                // This pass looks at plans owned by someone else. Example: owners A, purchased at
                // second 100, and B, purchased at second 200, both deactivated; B has the larger
                // epochSecond, so B's ownerXid is stored.
                it.ownerXid != null && it.ownerXid != myXid && it.initialPurchaseDate != null
            }.maxByOrNull { it.initialPurchaseDate?.epochSecond ?: 0L }
            latestDeactivatedProduct?.let { prefs.setString("SHOULD_SHOW_FAMILY_PLAN_REMOVED_FROM", it.ownerXid) }
        }
        run {
            val latestDeactivatedProduct = deactivatedProducts.map {
                it.oldAttributes
            }.filter {
                // This pass looks at plans the current user owns. If any such plan was
                // deactivated, the family tooltip and the settings badge are switched off.
                it.ownerXid != null && it.ownerXid == myXid && it.initialPurchaseDate != null
            }.maxByOrNull { it.initialPurchaseDate?.epochSecond ?: 0L }
            latestDeactivatedProduct?.let {
                prefs.setBoolean("SHOW_PLUS_FAMILY_HOME_TOOLTIP", false)
                prefs.setBoolean("SHOW_PLUS_SUBSCRIPTION_BADGE_IN_SETTINGS", false)
            }
        }
        run {
            val latestExpiredGuestPass = deactivatedProducts.map {
                it.oldAttributes
            }.filter { it.isGifted && it.expirationDate != null }.maxByOrNull { it.expirationDate!! }
            latestExpiredGuestPass?.let { guestPass ->
                guestPass.expirationDate?.let { expirationDate ->
                    log.info("Plus Pass expired")
                    // Acts only if the pass has already expired by server time. Resetting the
                    // last-shown expiration to 0 re-arms the new-pass check in
                    // onProductStatusUpdated. Forgetting the takeover lets the expiring-pass
                    // takeover appear again.
                    if (expirationDate.isBefore(MPApplication.getInstance().environment!!.getServerTime())) {
                        prefs.setBoolean("SHOULD_SHOW_GUEST_PASS_EXPIRED", true)
                        prefs.setLong("LAST_SHOWN_GUEST_PASS_EXPIRATION_SEC", 0)
                        TakeoverDidAppearTracker.instance().scoped(TakeoverTrackerKey.GUEST_PASS_EXPIRING).forget()
                    }
                }
            }
        }

        run {
            val lastExpiredSubscription = deactivatedProducts.map {
                it.oldAttributes
            }.filter {
                // Non-gifted subscriptions owned by the current user. Forgetting these trackers
                // lets the post-expiry alert and the storage prompts be shown again.
                !it.isGifted && it.expirationDate != null && it.ownerXid == myXid
            }.maxByOrNull { it.expirationDate!! }
            lastExpiredSubscription?.let { subscription ->
                log.debug("Latest expired sub: " + subscription.productId + ", expirationDate=" +
                        subscription.expirationDate + " cancelledDuringFreeTrial=" + subscription.freeTrial)
                TakeoverDidAppearTracker.instance().scoped(TakeoverTrackerKey.POST_SUB_EXPIRED_ALERT).forget()
                TakeoverDidAppearTracker.instance().scoped(TakeoverTrackerKey.STORAGE_EVERGREEN).forget()
                BannerDidAppearTracker.instance().scoped(BannerTrackerKey.UNLIMITED_STORAGE_UPSELL).forget()
                TooltipDidAppearTracker.instance().scoped(TooltipTrackerKey.STORAGE_EVERGREEN).forget()
            }
        }
    }

    /**
     * Refreshes the free trial state and posts the event before any feature-specific handling. The
     * closing timestamp and flag are set whether or not features changed.
     */
    override fun onProductStatusUpdated(
        featuresChanged: Boolean,
        updatedProducts: java.util.ArrayList<PaidProductIntf>
    ) {
        log.debug("##### onProductStatusUpdated; featuresChanged = {};updated products: {}", featuresChanged, updatedProducts)
        _manager.updateFreeTrialState()

        EventBus.getInstance().post(ProductStatusUpdatedEvent(updatedProducts))
        if (featuresChanged) {
            val prefs = Preferences.getInstance()
            // A guest pass is active while the last-shown expiration marker is still 0, which is
            // treated as a newly arrived pass. Scheduled offerable test drives are then cancelled
            // in the background.
            if (_manager.getActiveGuestPassProductInfo() != null && prefs.getLong("LAST_SHOWN_GUEST_PASS_EXPIRATION_SEC") == 0L) {
                log.info("New plus pass detected")
                scope.launch {
                    MPApplication.getInstance().appComponent.testDriveUseCases
                        .cancelScheduledOfferableTestDrives(null)
                }
            }

            val userManager: UserManagerIntf = ApplicationIntf.getUserManager()!!
            val myXid = userManager.getUserID()
            // Among the updated products owned by another user, the one with the latest initial
            // purchase identifies the plan sender, and its owner is stored for display.
            val latestAddedGuestPass = updatedProducts.map {
                it.attributes
            }.filter {
                it.ownerXid != null && it.ownerXid != myXid && it.initialPurchaseDate != null
            }.maxByOrNull { it.initialPurchaseDate!! }
            latestAddedGuestPass?.let {
                scope.launch {
                    MPApplication.getInstance().appComponent.testDriveUseCases
                        .cancelScheduledOfferableTestDrives(null)
                }
                prefs.setString("SHOULD_SHOW_FAMILY_PLAN_RECEIVED_FROM", it.ownerXid)
            }
            MPApplication.getInstance().checkForUpdatedSubscriptionTier()
        }
        _manager.productStatusLastUpdatedAt = Instant.now()
        // Set last, so observers see it only after all the preference writes above have happened.
        _manager.productStatusIsUpdated.value = true
    }

    data class ProductStatusUpdatedEvent(
        val products: List<PaidProductIntf>
    )

    override fun onNewPurchaseQueued(newlyActivated: Boolean) {
        /**
         * Nothing happens unless the queued purchase activated something new.
         */
        if (newlyActivated) {
            // Reset the subscription info updated properties before re-checking the subscription tier.
            _manager.resetSubscriptionInfoUpdatedProperties()
            MPApplication.getInstance().checkForUpdatedSubscriptionTier()
        }
    }

    override fun onAvailablePromosUpdated(promos: SubscriptionGroupPromosInfo) {
        log.info("onAvailablePromosUpdated ${promos.androidProductIds}")
        // Stored as an object, so readers get back the product id list rather than a string.
        Preferences.getInstance().setObject("AVAILABLE_PROMO_IDS", promos.androidProductIds)
        _manager.availablePromosAreUpdated.value = true
    }

    override fun onTestDrivesUpdated(info: TestDrivesInfo) {
        log.info("onTestDrivesUpdated ${info.testDrives.map { it.name }}")
        // The manager flag and the tier check wait until sync returns, so observers run against
        // already-synced test drive data.
        scope.launch {
            testDriveUseCases.sync(
                TestDrivesSyncDTO(
                    info.testDrives.map {
                        // Copies the fields positionally into the DTO, so the argument order must
                        // match TestDriveDTO's constructor.
                        TestDriveDTO(
                            it.xid,
                            it.name,
                            it.isGifted,
                            it.isCancelled,
                            it.canOfferAt,
                            it.offeredAt,
                            it.startedAt,
                            it.endsAt,
                            it.acceptBy,
                            it.daysLength
                        )
                    }
                )
            )
            _manager.testDrivesAreUpdated.value = true
            MPApplication.getInstance().checkForUpdatedSubscriptionTier()
        }
    }

    data class ProductPurchaseTimeoutEvent(
        val productId: String
    )

    override fun onProductPurchaseTimeout(productId: String) {
        log.info("onProductPurchaseTimeout $productId")
        EventBus.getInstance().post(ProductPurchaseTimeoutEvent(productId))
    }

    override fun onFeatureInfoUpdated(state: FeatureInfoState) {
        // If unlimitedStorage is null, the stored trash eligibility keeps its previous value.
        state.unlimitedStorage?.let { unlimitedStorage ->
            Preferences.getInstance()
                .setBoolean("TRASH_ELIGIBLE", unlimitedStorage.trashEligible)
        }
    }

    override fun onStorageCampaignUpdated(state: StorageCampaignState) {
        Preferences.getInstance().apply {
            // Stores the campaign's next removal time alongside the local time of this update.
            setInstant("STORAGE_CAMPAIGN_NEXT_POLO_REMOVAL_TIME", state.nextPoloRemovalTime)
            setInstant("STORAGE_CAMPAIGN_LAST_UPDATED_INSTANT", Instant.now())
        }
        _manager.storageCampaignStateIsUpdated.value = true
    }

    override fun onGroupMembersUpdated(memberXids: java.util.ArrayList<String>) {
        // Forwards the member list unchanged to the group plan manager.
        _manager.groupPlanManager.updateGroupMemberXids(memberXids)
    }
}
