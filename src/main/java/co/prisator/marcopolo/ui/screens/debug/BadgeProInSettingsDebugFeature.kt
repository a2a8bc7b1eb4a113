/*
 * Debug menu action that turns on the Settings flag for the Pro badge early-access entry, using
 * runBlocking so the calling thread waits until the repository's suspend call returns.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity
import co.prisator.marcopolo.di.getAppComponent
import kotlinx.coroutines.runBlocking

class BadgeProInSettingsDebugFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Badge Pro in Settings"

    override fun invoke(activity: FragmentActivity) {
        runBlocking {
            activity.getAppComponent().proMembershipRepository.showBadgeProEarlyAccessInSettings(true)
        }
    }
}
