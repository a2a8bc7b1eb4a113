/*
 * A debug menu action that resets several takeover-related records in one pass. It clears the
 * takeover tracker's appearances, a static flag on BackgroundAudioService, two Preferences values,
 * the session tracker's takeoversShown collection and the stored inviter congrats id. Every step
 * runs on the caller's thread.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity

import co.prisator.attentionSeeker.TakeoverDidAppearTracker
import co.prisator.datalayer.common.Preferences
import co.prisator.marcopolo.MPApplication
import co.prisator.marcopolo.services.BackgroundAudioService
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance

import kotlinx.coroutines.runBlocking

class ForgetTakeoverAppearancesFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Forget Takeover Appearances"

    override fun invoke(activity: FragmentActivity) {
        TakeoverDidAppearTracker.instance().forgetAllAppearances()
        BackgroundAudioService.appBackgroundedWhilePoloPlaying = false
        Preferences.getInstance().setBoolean("SUBSCRIPTION_EXPIRED_TAKEOVER_WAS_DISMISSED", false)

        // Reset guest pass test values
        Preferences.getInstance().setLong("LAST_SHOWN_GUEST_PASS_EXPIRATION_SEC", 0L)

        // Clear AttentionSeeker trackers
        val appComponent = MPApplication.getInstance().appComponent
        // removeAll with an always-true predicate empties the collection in place rather than
        // replacing it.
        appComponent.appSessionAttentionSeekerTracker.takeoversShown.removeAll { true }

        // Reset last displayed inviter video congrats takeover
        runBlocking {
            // Because this runs inside runBlocking, invoke does not return until this suspending
            // store write has finished.
            val proMembershipDataStore = appComponent.proMembershipDataStore
            proMembershipDataStore.setLastInviterCongratsDisplayedXid(null)
        }
    }
}
