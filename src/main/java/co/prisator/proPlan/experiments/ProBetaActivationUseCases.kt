/*
 * Gates Pro-beta consumer features in two ways: as reactive flows and as one-shot suspend checks.
 * Both read the free Pro beta flag first and consult the membership store only when the beta is
 * on. The AI activity center instead needs both a subscription rollout status and a platform flag.
 */
package co.prisator.proPlan.experiments

import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeature
import co.prisator.contracts.monetization.subscriptionTier.domain.SubscriptionFeaturesUseCases
import co.prisator.datalayer.experiments.DataLayerFeatureManager
import co.prisator.datalayer.proMembership.data.ProMembershipDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Consumer experience flags for the free Pro beta.
 *
 * When the free Pro beta is off, the consumer experience is always enabled; otherwise it follows
 * the Pro membership's consumer-experience-disabled setting.
 */
class ProBetaActivationUseCases(
    private val featureManager: DataLayerFeatureManager,
    private val proMembershipDataStore: ProMembershipDataStore,
    private val featuresUseCases: SubscriptionFeaturesUseCases,
    private val proPlanFeatureManager: ProPlanFeatureManager
) {
    /**
     * Built once, on first access, so the beta flag is read only then and later flag changes never
     * switch branches. distinctUntilChanged drops repeats, so store values true, true, false emit
     * true, false.
     */
    private val isConsumerExperienceEnabled: Flow<Boolean> by lazy {
        if (!featureManager.isFreeProBetaEnabled) {
            flowOf(true)
        } else {
            proMembershipDataStore
                .isProConsumerExperienceDisabled
                .map { consumerExperienceDisabled -> !consumerExperienceDisabled }
                .distinctUntilChanged()
        }
    }

    /**
     * Shares the same cached flow instance as the privacy badging flag below.
     */
    val isCreateGroupTileEnabled: Flow<Boolean> by lazy { isConsumerExperienceEnabled }

    val isPrivacySettingsBadgingEnabled: Flow<Boolean> by lazy { isConsumerExperienceEnabled }

    suspend fun canShowAiActivityCenter(): Boolean {
        // Takes only the first emitted status, suspending until one arrives and ignoring later
        // changes.
        val rolloutEnabled = featuresUseCases.status(SubscriptionFeature.AiActivityCenter).first().isAvailable
        return rolloutEnabled && proPlanFeatureManager.isAiActivityCenterAndroidEnabled
    }

    /**
     * Constant false regardless of beta or membership state.
     */
    fun isHomePeopleTabEnabledValue(): Boolean = false

    suspend fun isContactsTabEnabledValue(): Boolean = isConsumerExperienceEnabledValue()

    suspend fun isFamilyGroupTileEnabledValue(): Boolean = isConsumerExperienceEnabledValue()

    suspend fun isSuggestedContactsSectionEnabledValue(): Boolean = isConsumerExperienceEnabledValue()

    suspend fun isTestBotChatEnabledValue(): Boolean = isConsumerExperienceEnabledValue()

    suspend fun areConsumerAttentionSeekersEnabledValue(): Boolean = isConsumerExperienceEnabledValue()

    suspend fun isProfileBadgingEnabledValue(): Boolean = isConsumerExperienceEnabledValue()

    suspend fun isSettingsWereHiringEnabledValue(): Boolean = isConsumerExperienceEnabledValue()

    suspend fun isSettingsShareStoryEnabledValue(): Boolean = isConsumerExperienceEnabledValue()

    /**
     * Re-reads the beta flag on every call, so results can differ from the cached flows if the
     * flag changes after their first access.
     */
    private suspend fun isConsumerExperienceEnabledValue(): Boolean =
        if (!featureManager.isFreeProBetaEnabled) {
            true
        } else {
            !proMembershipDataStore.getIsProConsumerExperienceDisabled()
        }
}
