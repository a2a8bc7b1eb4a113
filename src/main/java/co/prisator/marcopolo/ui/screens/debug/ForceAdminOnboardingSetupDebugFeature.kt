/*
 * Debug menu action that resets the Pro admin onboarding state and sets the debug override that
 * marks the setup as required. Every step runs in order inside runBlocking, so the calling thread
 * waits for each data-store and tracker write.
 */
package co.prisator.marcopolo.ui.screens.debug

import co.prisator.datalayer.proMembership.domain.ProAdminOnboardingData
import androidx.fragment.app.FragmentActivity
import co.prisator.attentionSeeker.BannerTrackerKey
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.di.getAppComponent
import kotlinx.coroutines.runBlocking

class ForceAdminOnboardingSetupDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Force admin onboarding setup next home show"

    override fun invoke(activity: FragmentActivity) {
        runBlocking {
            val component = activity.getAppComponent()
            val proMembershipDataStore = component.proMembershipDataStore

            // Clearing runs before the override and the upsert, so the record written at the end
            // starts from a cleared store.
            proMembershipDataStore.clearOnboardingData()
            proMembershipDataStore.setDebugProAdminOnboardingSetupRequiredOverride(true)
            // Both banner keys are forgotten so their saved tracker state does not carry over into
            // the forced setup.
            component.bannerTracker.scoped(BannerTrackerKey.PRO_BETA_ADMIN_ONBOARDING_FINISH_SETUP).forget()
            component.bannerTracker.scoped(BannerTrackerKey.PRO_EARLY_ACCESS).forget()
            // When no record exists, as after the clear above, Empty is the base; only
            // currentPhase changes.
            proMembershipDataStore.upsertProAdminOnboardingData { onboarding ->
                (onboarding ?: ProAdminOnboardingData.Empty).copy(currentPhase = AnalyticSchema.Properties.ProAdminOnboardingPhase.WELCOME_TO_PRO)
            }
        }
    }
}
