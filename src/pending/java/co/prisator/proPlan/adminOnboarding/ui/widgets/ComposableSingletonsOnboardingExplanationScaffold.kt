/*
 * Holds two composable lambdas as object fields. The first lays out a spacer and a fixed-size
 * early access image inside a column. The second builds an OnboardingExplanationScaffold and
 * passes the first lambda as its content. The scaffold's texts come from string resources that are
 * resolved during composition.
 */
@file:Suppress("ClassName", "RedundantVisibilityModifier")

package co.prisator.proPlan.adminOnboarding.ui.widgets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.progress.AnimatedProgress
import co.prisator.proPlan.R

internal object `ComposableSingletons$OnboardingExplanationScaffoldKt` {
    /**
     * Has ColumnScope as its receiver, so it only fits a column-scoped slot such as the scaffold's
     * content below.
     */
    internal val `lambda$859913077`: @Composable() (ColumnScope.() -> Unit) = @Composable {
        Spacer(modifier = Modifier.height(value = 38.dp))
        // The size is fixed at 245 by 308 dp; the empty contentDescription gives accessibility
        // services no label for the image.
        Image(
            modifier = Modifier.size(
                width = 245.dp,
                height = 308.dp
            ),
            painter = painterResource(id = R.drawable.img_pro_early_access),
            contentDescription = ""
        )
    }

    // Preview of the scaffold with no-op callbacks and the early access image as content
    internal val `lambda$_1081218972`: @Composable() (() -> Unit) = @Composable {
        // AnimatedProgress runs from 0.5f to 1.0f, which is half to full. showGoToSettingsButton
        // is true while every callback is empty, so taps do nothing.
        OnboardingExplanationScaffold(progress = AnimatedProgress(
            from = 0.5f,
            to = 1.0f
        ), backgroundDescription = stringResource(id = R.string.primary_work_use), continueButtonText = stringResource(id = R.string.continue_text), onNavigateBack = {
        }, onContinueClicked = {
        }, goToSettingsButtonClicked = {
        }, showGoToSettingsButton = true, content = `lambda$859913077`)
    }
}
