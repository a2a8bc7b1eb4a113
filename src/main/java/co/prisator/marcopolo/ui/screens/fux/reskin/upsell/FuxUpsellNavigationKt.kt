/*
 * Registers the upsell destination in a navigation graph and shows the upsell inside the reskinned
 * scaffold. Each time the destination composes, a stored boolean flag picks the analytics
 * referrer, and that referrer then picks the preselected plan. The caller's didFinishUpsell
 * callback goes straight to the upsell composable, along with the activity's support fragment
 * manager.
 */
package co.prisator.marcopolo.ui.screens.fux.reskin.upsell

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import co.prisator.common.utils.findActivity
import co.prisator.datalayer.common.Preferences
import co.prisator.designsystem.DesignKitColor
import co.prisator.marcopolo.analytics.AnalyticSchema
import co.prisator.marcopolo.ui.screens.fux.reskin.components.FuxReskinScaffold
import co.prisator.marcopolo.ui.screens.fux.reskin.navigation.FuxNavDestination
import co.prisator.monetization.domain.SelectablePlanType
import co.prisator.monetization_ui.bestVersion.BestVersionUpsellReskinFragmentComposable

fun NavGraphBuilder.fuxUpsell(
    didFinishUpsell: () -> Unit,
) {
    composable<FuxNavDestination.FuxUpsellDestination>(
        deepLinks = listOf(),
    ) { navBackStackEntry ->
        val context = LocalContext.current
        // The cast throws if the hosting activity is not a FragmentActivity, since the upsell
        // needs its support fragment manager.
        val activity = context.findActivity() as FragmentActivity
        // The flag is read during composition without remember, so it is read again on every
        // recomposition; true gives LOGIN and then FAMILY below.
        val offerReferrer =
            if (Preferences.getInstance().getBoolean("EXISTING_USER")) {
                AnalyticSchema.Properties.SubPlusOfferReferrer.LOGIN
            } else {
                AnalyticSchema.Properties.SubPlusOfferReferrer.SIGNUP
            }
        // Returning users start on the family plan, new sign-ups on the individual plan.
        val upsellPlanType =
            if (offerReferrer == AnalyticSchema.Properties.SubPlusOfferReferrer.LOGIN) {
                SelectablePlanType.FAMILY
            } else {
                SelectablePlanType.INDIVIDUAL
            }
        FuxReskinScaffold(
            containerColor = DesignKitColor.darkModeBgMedium,
            contentWindowInsets = WindowInsets.navigationBars,
        ) {
            // Referrer and plan always agree because both come from the same flag read.
            BestVersionUpsellReskinFragmentComposable(
                fragmentManager = activity.supportFragmentManager,
                didFinishUpsell = didFinishUpsell,
                referrer = offerReferrer,
                plan = upsellPlanType,
            )
        }
    }
}
