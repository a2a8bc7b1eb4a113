/*
 * Debug action that lays the reskinned best-version upsell fragment over the activity's content
 * view. The fragment gets arguments for the settings referrer and the individual plan, plus a flow
 * object whose finish callback pops the fragment off the back stack.
 */
package co.prisator.marcopolo.ui.screens.debug.pricingTest

import androidx.fragment.app.FragmentActivity

import co.prisator.fux.FirstUserExperienceUpsellFlow
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.debug.DebugRecyclerView
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization_ui.bestVersion.BestVersionUpsellReskinFragment

internal object FuxReskinBestVersionDebugItem : DebugRecyclerView.DebugFeature {

    override val name = "best-version (fux reskin)"

    /**
     * Each tap adds a new fragment instance on top of whatever is already shown.
     */
    override operator fun invoke(activity: FragmentActivity) {
        // Pops the reskin fragment off the back stack once the upsell flow is done
        val flow = object : FirstUserExperienceUpsellFlow {
            override fun didFinishUpsell() {
                activity.supportFragmentManager.popBackStack()
            }
        }

        val fragment = BestVersionUpsellReskinFragment().apply {
            arguments = BestVersionUpsellReskinFragment.buildArguments(
                AnalyticSchema.Properties.SubPlusOfferReferrer.SETTINGS,
                SelectablePlanType.INDIVIDUAL,
            )
            fuxUpsellFlow = flow
        }

        // Adding over android.R.id.content with addToBackStack(null) is what lets popBackStack in
        // didFinishUpsell, or the back button, undo this transaction.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment)
            .addToBackStack(null)
            .commit()
    }
}
