/*
 * Wraps the repository's early-access subscription so that a successful subscribe also moves the
 * in-progress admin onboarding data to the welcome-to-pro phase. It also reads the learn-more URL
 * once from a repository flow.
 */
package co.prisator.proPlan.earlyAccess.domain

import co.prisator.datalayer.proMembership.data.ProMembershipSyncDTO
import co.prisator.datalayer.proMembership.domain.ProAdminOnboardingData
import co.prisator.datalayer.proMembership.domain.ProMembershipRepositoryIntf
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.proPlan.adminOnboarding.domain.ProBetaAdminOnboardingUseCases
import kotlinx.coroutines.flow.first

class ProEarlyAccessUseCases(
    private val proRepo: ProMembershipRepositoryIntf,
    private val onboardingUseCases: ProBetaAdminOnboardingUseCases,
) {
    suspend fun subscribeToEarlyAccess(): Result<ProMembershipSyncDTO> {
        val res = proRepo.subscribeToEarlyAccess()
        // Onboarding is only updated on success; a failed result is returned unchanged so the
        // caller can show its error.
        if (res.isSuccess) {
            onboardingUseCases.updateInProgressOnboardingData { data: ProAdminOnboardingData ->
                data.copy(
                    currentPhase = AnalyticSchema.Properties.ProAdminOnboardingPhase.WELCOME_TO_PRO,
                )
            }
        }
        return res
    }

    /**
     * Suspends until the flow emits, then takes just that first value.
     */
    suspend fun learnMoreUrl(): String =
        proRepo.proEarlyAccessFreeTrialLearnMoreUrl
            .first()
}
