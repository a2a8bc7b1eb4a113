/*
 * Decides whether the receiver sees a message transcript or a What-to-Watch list outright, under a
 * free trial, or behind an upsell with a price and offer. Each decision first reads the current
 * subscription tier, and only basic tiers reach the feature flags and impression trackers. Upsell
 * states price the annual FAMILY plan and pick the offer by whether that plan still has a free
 * trial. The appear methods feed the same trackers that later decide free-trial eligibility.
 */
package co.prisator.appFeatures.transcripts.domain

import co.prisator.appFeatures.common.AppFeaturesFeatureManager
import co.prisator.appFeatures.transcripts.data.TranscriptImpressionTracker
import co.prisator.appFeatures.transcripts.data.WhatToWatchImpressionTracker
import co.prisator.contracts.datalayer.data.MessageXid
import co.prisator.monetization.domain.PaidProductManagerIntf
import co.prisator.monetization.domain.PricingEngine
import co.prisator.monetization.domain.SubscriptionPlanTerm
import co.prisator.monetization.domain.SubscriptionPlanType
import co.prisator.monetization.subscriptionTier.domain.SubscriptionTierUseCases
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class TranscriptAppFeatures(
    private val subscriptionTierUseCases: SubscriptionTierUseCases,
    private val transcriptTracker: TranscriptImpressionTracker,
    private val whatToWatchTracker: WhatToWatchImpressionTracker,
    private val pricingEngine: PricingEngine,
    private val productManager: PaidProductManagerIntf,
    private val featureManager: AppFeaturesFeatureManager,
) {
    sealed interface State {

        /**
         * True only for Upsell; Available and FreeTrial both report false.
         */
        val isUpsell: Boolean
            get() = this is Upsell

        /**
         * The receiver's subscription includes the Transcript feature
         */
        data object Available : State

        /**
         * The receiver can watch the feature within the free trial.
         */
        data object FreeTrial : State

        data class Upsell(
            val price: String,
            val offer: TranscriptOffer,
        ) : State
    }

    /**
     * What they should do to unlock the paywall.
     */
    enum class TranscriptOffer {
        FREE_TRIAL,
        TRY_PLUS,
    }

    val isFreeTrial: Flow<Boolean> =
        subscriptionTierUseCases.currentTier.map { it.isBasic }

    /**
     * Read once at construction, so unlike isFreeTrial it does not follow later tier changes.
     */
    val isFreeTrialValue: Boolean = subscriptionTierUseCases.currentTierValue.isBasic

    suspend fun transcriptFeatureState(xid: MessageXid): State {
        return when {
            !canTranscriptShowPayWall() -> State.Available

            // With this flag on, a basic receiver always gets the upsell, and the per-message
            // tracker is never consulted.
            featureManager.isBasicTranscriptSeeMoreConversationEnabled() -> {
                getUpsellStateWithPricing()
            }

            transcriptTracker.canDisplayTranscriptForMessage(xid) -> State.FreeTrial

            else -> getUpsellStateWithPricing()
        }
    }

    suspend fun whatToWatchFeatureState(messages: List<MessageXid>): State {
        return when {
            !canTranscriptShowPayWall() -> State.Available

            featureManager.isBasicTranscriptSeeMoreEnabled() -> getUpsellStateWithPricing()

            whatToWatchTracker.canDisplayAllTranscripts(messages) -> State.FreeTrial

            else -> getUpsellStateWithPricing()
        }
    }

    suspend fun messageTranscriptInfoDidAppear(xid: MessageXid) {
        transcriptTracker.didAppearForMessage(xid)
    }

    suspend fun transcriptImpressionCount(): Int {
        return transcriptTracker.impressions()
    }

    suspend fun transcriptUpsellDidAppear() {
        // The request is recorded before the upsell appearance, both on the same transcript
        // tracker.
        transcriptTracker.didRequestAppearance()
        transcriptTracker.upsellDidAppear()
    }

    suspend fun whatToWatchDidAppear(messages: List<MessageXid>) {
        whatToWatchTracker.didAppear(messages)
    }

    suspend fun whatToWatchUpsellDidAppear() {
        whatToWatchTracker.upsellDidAppear()
    }

    suspend fun whatToWatchImpressions(): Int {
        return whatToWatchTracker.freeTrialImpressions()
    }

    /**
     * Takes only the first tier emitted; a non-basic tier means no paywall, which both state
     * methods map to Available.
     */
    private suspend fun canTranscriptShowPayWall(): Boolean {
        val tier = subscriptionTierUseCases.currentTier.first()
        return tier.isBasic
    }

    private suspend fun getUpsellStateWithPricing(): State.Upsell {
        // A missing price becomes an empty string, so an upsell is still returned rather than
        // failing.
        val price = pricingEngine.pricing(
            PricingEngine.Format.Total,
            SubscriptionPlanType.FAMILY,
            SubscriptionPlanTerm.ANNUAL,
        ).first() ?: ""

        // Both branches carry the same price; only the offer differs.
        return if (productManager.hasFreeTrialAvailable(SubscriptionPlanType.FAMILY)) {
            State.Upsell(price, TranscriptOffer.FREE_TRIAL)
        } else {
            State.Upsell(price, TranscriptOffer.TRY_PLUS)
        }
    }
}
