/*
 * Works out which subscription tier the user should be on, stores it in the data source, and keeps
 * the pro consumer experience flags in step with it. updateCurrentTier reads and clears the tab
 * reboot flag, gets the new tier from getUpdatedTier, and adjusts the pro experience flags. Only
 * when the tier actually changes does it write the tier, save the analytics description and log
 * the change. Reads of the current tier go straight to the data source.
 */
package co.prisator.monetization.subscriptionTier.domain

import co.prisator.analyticschema.AnalyticTracker
import co.prisator.common.logging.LogProducer
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionTier
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.datalayer.proMembership.domain.ProMembershipState
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.subscriptionTier.data.SubscriptionTierDataSource
import co.prisator.monetization.testDrives.TestDriveUseCasesIntf
import java.time.Instant
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class SubscriptionTierUseCases(
    private val dataSource: SubscriptionTierDataSource,
    private val featureManager: SubscriptionTierFeatureManager,
    private val paidProductManager: PaidProductManagerIntf,
    private val testDriveUseCases: TestDriveUseCasesIntf,
    private val proMembershipRepository: ProMembershipRepositoryIntf,
    private val proMembershipDataStore: ProMembershipDataStore,
    private val dataLayerFeatureManager: DataLayerFeatureManager,
    private val analyticTracker: AnalyticTracker?,
) : SubscriptionTierUseCasesIntf, LogProducer {

    override val currentTierValue: SubscriptionTier
        get() = dataSource.currentSubscriptionTier

    override val currentTier: Flow<SubscriptionTier>
        get() = dataSource.currentSubscriptionTierFlow

    /**
     * Sends the old and new tiers to analytics with the active product id, if there is one, then
     * logs the change and records the time of the change; updateCurrentTier calls this only after
     * it has stored the new tier.
     */
    private fun logTierChange(
        currentTier: SubscriptionTier,
        newTier: SubscriptionTier,
    ) {
        analyticTracker?.track(
            AnalyticSchema.Tier.Change(
                currentTier.analyticsDescription,
                newTier.analyticsDescription,
                paidProductManager.activeProduct?.productId,
            ),
        )

        log.info("TIER_CHANGE current: ${currentTier.analyticsDescription} new: ${newTier.analyticsDescription}")

        dataSource.mostRecentTierChange = Instant.now()
    }

    override suspend fun updateCurrentTier(
        source: UpdateSubscriptionTierSource,
    ): Boolean {
        log.info("updateCurrentTier: current tier is ${this.currentTierValue.analyticsDescription}")

        val currentTier = currentTierValue
        // The flag is read and cleared before the early return below, so a pending reboot is
        // reported once even when the tier stays the same.
        val isTabRebootRequired = dataSource.tabRebootNeeded

        if (isTabRebootRequired) {
            dataSource.tabRebootNeeded = false
        }

        val updatedTier = getUpdatedTier()

        // On Pro, Login always grants the right to disable the pro consumer experience. Otherwise
        // the right is granted only if the experience is already disabled without it. Whenever the
        // right is held, the experience is disabled; any other tier re-enables it.
        if (updatedTier == SubscriptionTier.Pro) {
            @Suppress("SimplifiableCondition")
            val setProExperienceCanDisable =
                if (source == UpdateSubscriptionTierSource.Login) {
                    true
                } else {
                    val disabled = proMembershipDataStore.getIsProConsumerExperienceDisabled()
                    disabled && !proMembershipDataStore.getCanDisableProConsumerExperience()
                }
            if (setProExperienceCanDisable) {
                proMembershipDataStore.setCanDisableProConsumerExperience(true)
            }
            if (proMembershipDataStore.getCanDisableProConsumerExperience()) {
                proMembershipDataStore.setIsProConsumerExperienceDisabled(true)
            }
        } else {
            proMembershipDataStore.setIsProConsumerExperienceDisabled(false)
        }

        // If the tier is unchanged, the result is true only when a tab reboot was pending.
        if (currentTier == updatedTier) {
            return isTabRebootRequired
        }
        dataSource.currentSubscriptionTier = updatedTier

        // Dropping to Basic turns the reactions menu back on.
        if (updatedTier == SubscriptionTier.Basic) {
            dataSource.reactionsMenuOn = true
        }

        saveTierInfoForAnalytics()
        logTierChange(currentTier, updatedTier)
        return true
    }

    /**
     * Blocks the calling thread until the update finishes, for callers outside a coroutine.
     */
    fun updateCurrentTierSynchronously(source: UpdateSubscriptionTierSource) =
        runBlocking {
            updateCurrentTier(source)
        }

    override fun saveTierInfoForAnalytics() {
        dataSource.currentHbmxSubscriptionTier = currentTierValue.analyticsDescription
    }

    /**
     * Picks the tier by priority. With the free pro beta on, any membership state other than None
     * gives Pro. Otherwise the enthusiast flag or any test drive gives Plus, unlimited storage
     * gives Storage, and anything else gives Basic. For example, with the beta and enthusiast
     * flags off and a test drive running, the result is Plus.
     */
    private fun getUpdatedTier(): SubscriptionTier =
        runBlocking {
            if (featureManager.isFreeProBetaEnabled) {
                val proState = proMembershipRepository.proMembershipState
                if (proState.first() != ProMembershipState.None) {
                    return@runBlocking SubscriptionTier.Pro
                }
            }
            if (featureManager.isEnthusiastTierEnabled) {
                SubscriptionTier.Plus
            } else if (testDriveUseCases.isOnAnyTestDrive()) {
                SubscriptionTier.Plus
            } else if (featureManager.isUnlimitedStorageEnabled) {
                SubscriptionTier.Storage
            } else {
                SubscriptionTier.Basic
            }
        }
}
