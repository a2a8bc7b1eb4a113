/*
 * Builds fixed composable contents for a ProgressTopBar titled "Title" at progress 0.2 on the
 * light background. A Cancel button is the navigation icon and a Continue button is the action.
 * Two empty lambdas are also defined.
 */
package co.prisator.designsystem.topbar

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.secondaryText

val progressTopBarContent = @Composable {
    ProgressTopBar(
        title = "Title",
        progress = .2f,
        modifier = Modifier.background(
            DesignKitTheme.colorScheme.backgroundLight,
        ),
        actions = continueButtonContent,
        navigationIcon = cancelButtonContent,
    )
}

val placeholderContent = @Composable {
}

val emptyContent = @Composable {
}

/**
 * The trailing empty lambda is the click handler, and enabledColor sets Cancel to the secondary
 * text color.
 */
val cancelButtonContent = @Composable {
    TopBarButton(
        text = "Cancel",
        enabledColor = DesignKitTheme.colorScheme.secondaryText,
    ) {}
}

val continueButtonContent = @Composable {
    TopBarButton(
        text = "Continue",
        onClick = {},
    )
}
