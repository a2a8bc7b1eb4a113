/*
 * Draws a full-width top bar with a leading action pinned to the start, an animated progress
 * indicator in the middle and a trailing action pinned to the end. The outer Box centers its
 * children, so the indicator sits in the middle unless a child sets its own alignment. Only the
 * trailing slot gets the scaled blue callout text style. A preview shows the bar inside the theme.
 */
package co.prisator.designsystem.topbar

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.blue
import co.prisator.designsystem.progress.AnimatedProgress
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.designsystem.widgets.AnimatedProgressIndicator

/**
 * By default the padding is 12.dp on all four sides, applied before fillMaxWidth.
 */
@Composable
fun ProgressTopBarV2(
    progress: AnimatedProgress,
    leadingAction: @Composable BoxScope.() -> Unit,
    trailingAction: @Composable BoxScope.() -> Unit,
    modifier: Modifier = Modifier,
    values: PaddingValues = PaddingValues(
        12.dp,
    ),
) {
    Box(
        modifier = modifier
            .padding(values)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {

        //left slot
        Box(modifier = Modifier.align(Alignment.CenterStart)) {
            // Passing this gives the slot the inner Box's scope, so its content can use align.
            leadingAction(this)
        }

        //center slot
        AnimatedProgressIndicator(progress)

        //right slot
        Box(modifier = Modifier.align(Alignment.CenterEnd)) {
            // Text inside the trailing action picks this up unless it sets its own style.
            ProvideTextStyle(value = DesignKitTheme.typography.callout
                .scaledForScreenSize()
                .copy(color = DesignKitTheme.colorScheme.blue))
            {
                trailingAction()
            }
        }
    }
}

@DesignKitPreviews
@Composable
fun ProgressTopBarV2_Preview() {
    DesignKitTheme {

        ProgressTopBarV2(
            progress =  AnimatedProgress(
                start = 0f,
                target = 0.9f
            ),
            leadingAction = { Text(text = "Cancel") },
            trailingAction = { Text(text = "Save") },
        )

    }
}
