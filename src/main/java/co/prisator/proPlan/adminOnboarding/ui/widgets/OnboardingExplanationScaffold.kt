/*
 * Lays out one onboarding explanation screen as a Scaffold. The top bar carries the progress,
 * cancel and continue controls, and the body stacks a centered title, a subtitle and a
 * caller-supplied image area. All state and callbacks come from the caller, and nothing is held
 * here. onAppear fires when the screen enters composition, while the button callbacks pass
 * unchanged to the navigation bar.
 */
package co.prisator.proPlan.adminOnboarding.ui.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getBackgroundDark
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.getSecondaryText
import co.prisator.designsystem.progress.AnimatedProgress
import co.prisator.designsystem.utils.scaledForScreenSize

@Composable
internal fun OnboardingExplanationScaffold(
    progress: AnimatedProgress,
    title: String,
    subtitle: String,
    onAppear: () -> Unit,
    onCancelClick: () -> Unit,
    onContinueClick: () -> Unit,
    modifier: Modifier = Modifier,
    hideProgress: Boolean = false,
    imageArea: @Composable ColumnScope.() -> Unit,
) {
    // Keyed on Unit, so this runs once per entry into composition and is not rerun when
    // recomposition brings new arguments.
    LaunchedEffect(Unit) {
        onAppear()
    }

    // The Scaffold's inner padding is applied before the 24dp side margins, so the body starts
    // below the top bar.
    Scaffold(
        modifier = modifier,
        topBar = {
            ProBetaAdminOnboardingNavigationBar(
                progress = progress,
                enabled = true,
                hideProgress = hideProgress,
                onCancelClick = onCancelClick,
                onContinueClick = onContinueClick,
            )
        },
        containerColor = DesignKitTheme.colorScheme.getBackgroundDark(),
    ) { paddingValue ->
        Column(
            modifier =
                Modifier
                    .padding(paddingValue)
                    .padding(horizontal = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = title,
                color = DesignKitTheme.colorScheme.getPrimaryText(),
                style =
                    DesignKitTheme.typography.headline1.scaledForScreenSize(),
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = subtitle,
                color = DesignKitTheme.colorScheme.getSecondaryText(),
                style = DesignKitTheme.typography.calloutBold,
                textAlign = TextAlign.Center,
            )

            // imageArea runs in ColumnScope, so it can use column modifiers such as weight or
            // align; no spacer separates it from the subtitle.
            imageArea()
        }
    }
}

@DesignKitPreviews
@Composable
fun OnboardingExplanationScaffold_Preview() {
    DesignKitTheme {
    }
}
