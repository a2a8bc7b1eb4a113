/*
 * A debug menu action that calls forgetAllAppearances on the banner tracker, reached through the
 * imported instance() extension; it does not use the activity argument.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity

import co.prisator.attentionSeeker.BannerDidAppearTracker
import co.prisator.marcopolo.ui.screens.home.attentionSeeker.instance

class ForgetBannerAppearancesFeature : DebugRecyclerView.DebugFeature {
    override val name: String = "Forget Banner Appearances"

    override fun invoke(activity: FragmentActivity) {
        BannerDidAppearTracker.instance().forgetAllAppearances()
    }
}
