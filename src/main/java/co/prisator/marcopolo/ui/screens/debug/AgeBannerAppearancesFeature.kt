/*
 * A debug menu action that calls ageAllAppearances on the shared banner tracker with a five-day
 * Duration when it runs; it does not use the activity it is given.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity

import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance

import java.time.Duration

class AgeBannerAppearancesFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Age Banner Appearances 5 Days"

    override fun invoke(activity: FragmentActivity) {
        BannerDidAppearTracker.instance().ageAllAppearances(Duration.ofDays(5))
    }
}
