/*
 * Draws an onboarding header: a fixed-width animated progress bar centered above a headline
 * subtitle, stacked in a full-width column. The caller owns the AnimatedProgress value, and this
 * composable only hands it to the design-system indicator.
 */
package co.prisator.proPlan.adminOnboarding.ui.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.progress.AnimatedLinearProgressIndicator
import co.prisator.designsystem.progress.AnimatedProgress

@Composable
internal fun AnimatedProgressSubTitle(
    subtitle: String,
    progress: AnimatedProgress,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The column aligns children to the start, so the indicator overrides that with its own
        // center alignment; its top padding sits inside the 145dp width.
        AnimatedLinearProgressIndicator(
            progress = progress,
            modifier =
                Modifier
                    .width(145.dp)
                    .padding(top = 16.dp)
                    .align(Alignment.CenterHorizontally),
        )

        Spacer(modifier = Modifier.height(32.dp))

        // Text keeps the column's start alignment, so a long subtitle wraps left-aligned under the
        // centered bar.
        Text(
            text = subtitle,
            color = DesignKitTheme.colorScheme.getPrimaryText(),
            style = DesignKitTheme.typography.headline1,
        )
    }
}
