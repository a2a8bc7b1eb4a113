/*
 * Builds a top bar whose subtitle slot holds a rounded linear progress bar below the title. The
 * navigation icon and actions are passed through to Topbar as its leading and trailing slots.
 */
package co.prisator.designsystem.topbar

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.blue
import co.prisator.designsystem.disabledText

/**
 * progress is handed unchanged to LinearProgressIndicator, which reads it as a fraction from 0 to
 * 1; nothing here clamps it.
 */
@Composable
fun ProgressTopBar(
    title: String,
    progress: Float,
    modifier: Modifier = Modifier,
    hideProgress: Boolean = false,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable () -> Unit = {},
) {
    // With hideProgress set, the indicator is still composed at its fixed width and padding, only
    // painted transparent, so the layout does not shift when it is hidden.
    Topbar(
        title = { Text(title) },
        modifier = modifier,
        leadingAction = navigationIcon,
        trailingAction = actions,
        subtitle = {
            val (progressColor, progressTrackColor) =
                if (hideProgress) {
                    Pair(MPColor.transparent, MPColor.transparent)
                } else {
                    Pair(DesignKitTheme.colorScheme.blue, DesignKitTheme.colorScheme.disabledText)
                }
            LinearProgressIndicator(
                progress = progress,
                modifier =
                    Modifier
                        .width(145.dp)
                        .padding(top = 16.dp),
                color = progressColor,
                trackColor = progressTrackColor,
                strokeCap = StrokeCap.Round,
            )
        },
    )
}

@DesignKitPreviews
@Composable
fun ProgressTopBar_Preview() {
    DesignKitTheme {
        // 2.5f / 5f evaluates to 0.5, so the preview shows the bar half filled.
        ProgressTopBar(
            title = "Add media",
            progress = 2.5f / 5f,
        )
    }
}
