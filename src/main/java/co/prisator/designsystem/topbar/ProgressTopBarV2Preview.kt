/*
 * Renders ProgressTopBarV2 with an AnimatedProgress built from start 0.5 and target 0.8, using the
 * Back and Next slots as its leading and trailing actions.
 */
package co.prisator.designsystem.topbar

import androidx.compose.runtime.Composable
import co.prisator.designsystem.progress.AnimatedProgress

val progressTopBarV2Preview = @Composable {
    val progress = AnimatedProgress(start = 0.5f, target = 0.8f)
    ProgressTopBarV2(
        progress = progress,
        leadingAction = progressTopBarV2BackContent,
        trailingAction = progressTopBarV2NextContent,
    )
}
