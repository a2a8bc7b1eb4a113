/*
 * Debug menu action that opens the analytic log screen with the intent built by
 * AnalyticLogActivity.buildStartIntent.
 */
package co.prisator.marcopolo.ui.screens.debug

import androidx.fragment.app.FragmentActivity

internal class ViewAnalyticLogFeature : DebugRecyclerView.DebugFeature {
    override val name = "\uD83E\uDDD0 View Analytic Log"

    override fun invoke(activity: FragmentActivity) {
        activity.startActivity(AnalyticLogActivity.buildStartIntent(activity))
    }
}
