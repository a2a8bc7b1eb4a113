/*
 * Keeps reusable composable lambdas as object fields: a navigation bar fixed at the second
 * onboarding step, an empty body, and a Scaffold that combines them.
 */
@file:Suppress("ClassName", "RedundantVisibilityModifier")

package co.prisator.proPlan.adminOnboarding.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.prisator.proPlan.adminOnboarding.ui.OnboardingProgressStep

public object ComposableSingletonsProBetaAdminOnboardingNavigationBarKt {
    /**
     * Reads the progress from STEP_2, so this bar always shows the second step.
     */
    internal val step2NavigationBar: @Composable() (() -> Unit) = @Composable {
        ProBetaAdminOnboardingNavigationBar(progress = OnboardingProgressStep.STEP_2.progress)
    }
    /**
     * Applies the Scaffold's inner padding so anything placed here would clear the top bar; the
     * column has no children.
     */
    internal val emptyBody: @Composable() ((PaddingValues) -> Unit) =
            @Composable { padding: PaddingValues ->
        Column(
            modifier = Modifier.padding(paddingValues = padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = { })
    }
    internal val scaffoldWithNavigationBar: @Composable() (() -> Unit) = @Composable {
        // Passes the two fields above into the topBar and content slots rather than building new
        // lambdas.
        Scaffold(topBar = step2NavigationBar, content = emptyBody)
    }
}
