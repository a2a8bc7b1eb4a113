/*
 * Holds optional onboarding answers (company name, primary work use, current phase), serializable
 * with kotlinx.serialization.
 */
package co.prisator.datalayer.proMembership.domain

import co.prisator.marcopolo.analytics.AnalyticSchema
import kotlinx.serialization.Serializable

@Serializable
data class ProAdminOnboardingData(
    val companyName: String?,
    val primaryWorkUse: PrimaryWorkUse?,
    val currentPhase: AnalyticSchema.Properties.ProAdminOnboardingPhase?,
) {
    companion object {
        /**
         * Empty has all three fields null.
         */
        val Empty = ProAdminOnboardingData(null, null, null)
    }
}
