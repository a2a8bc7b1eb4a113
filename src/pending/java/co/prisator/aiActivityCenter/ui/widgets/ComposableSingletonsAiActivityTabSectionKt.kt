/*
 * Keeps cached composable lambdas for the tab section in a singleton. One takes the list of tab
 * positions and draws nothing, and one takes no parameters and draws nothing. The third hosts the
 * tab section with its own selection state and sample unseen counts.
 */
package co.prisator.aiActivityCenter.ui.widgets

import androidx.compose.material3.TabPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import co.prisator.marcopolo.analytics.AnalyticSchema

// Cached composable lambdas used by the AiActivityTabSection composables and previews.
@Suppress("FunctionName")
object `ComposableSingletons$AiActivityTabSectionKt` {
    /**
     * Typed as Function3 because this slot receives a List<TabPosition> along with the Composer
     * and the Int flags. The list is ignored, so nothing is drawn.
     */
    internal var `lambda$580626782`: Function3<List<TabPosition>, Composer, Int, Unit> = composableLambdaInstance(
        580626782,
        false
    ) @Composable { _: List<TabPosition> ->
    } as Function3<List<TabPosition>, Composer, Int, Unit>
        private set

    internal var `lambda$_1653456803`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -1653456803,
        false
    ) @Composable {
    } as Function2<Composer, Int, Unit>
        private set

    internal var `lambda$_890160286`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -890160286,
        false
    ) @Composable {
        // The remembered state keeps the chosen tab across recompositions. Without remember, every
        // recomposition would reset the selection to CATCH_UP.
        var value by remember {
            mutableStateOf(AnalyticSchema.Properties.ActivityCenterPage.CATCH_UP)
        }
        // onTabSelected writes the tapped tab back into value, which recomposes the section with
        // that tab selected. The counts give CATCH_UP 1 and ALL_POLOS 4 unseen items, with
        // ACTION_ITEMS and MENTIONS at 0.
        AiActivityTabSection(
            selectedTab = value,
            onTabSelected = { value = it },
            numUnseenItemsPerTab = mapOf(
                AnalyticSchema.Properties.ActivityCenterPage.CATCH_UP to 1,
                AnalyticSchema.Properties.ActivityCenterPage.ALL_POLOS to 4,
                AnalyticSchema.Properties.ActivityCenterPage.ACTION_ITEMS to 0,
                AnalyticSchema.Properties.ActivityCenterPage.MENTIONS to 0
            )
        )
    } as Function2<Composer, Int, Unit>
        private set
}
