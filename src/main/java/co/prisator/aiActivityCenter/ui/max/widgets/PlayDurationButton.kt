/*
 * Provides a compact design-kit button that shows a 16dp play icon followed by the duration as
 * formatted by formatToTime, and passes clicks to onClick. The component is stateless and only
 * displays the duration. The caller's modifier is handed straight to SmallButton. The previews
 * render short and longer durations, both on a legacy background and inside DesignKitTheme.
 */
package co.prisator.aiActivityCenter.ui.max.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.aiActivityCenter.R
import co.prisator.common.utils.formatToTime
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.backgroundLegacy
import co.prisator.designsystem.buttons.DesignKitButtonDefaults
import co.prisator.designsystem.buttons.SmallButton
import co.prisator.designsystem.typography
import java.time.Duration

@Preview(showBackground = true)
@Composable
private fun PlayDurationButtonPreview() {
    Box(
        modifier = Modifier
            .background(DesignKitTheme.colorScheme.backgroundLegacy)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        val duration = Duration.ofSeconds(45)
        PlayDurationButton(duration, {})
    }
}

@Preview(showBackground = true)
@Composable
private fun PlayDurationButtonLongPreview() {
    Box(
        modifier = Modifier
            .background(DesignKitTheme.colorScheme.backgroundLegacy)
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Two minutes plus thirty seconds gives a Duration of 150 seconds, the long case beside
        // the 45-second preview above.
        val duration = Duration.ofMinutes(2).plusSeconds(30)
        PlayDurationButton(duration, {})
    }
}

@Composable
fun PlayDurationButton(
    duration: Duration,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The button uses the design kit's tertiary button colors. The icon carries no content
    // description, which leaves the duration text as the button's only label.
    SmallButton(
        onClick = onClick,
        modifier = modifier,
        colors = DesignKitButtonDefaults.tertiaryButtonColors(),
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_play_small),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        // The fixed 8dp spacing separates the icon from the duration text inside the button's
        // content.
        Spacer(modifier = Modifier.width(iconTextSpacing))
        Text(text = duration.formatToTime(), style = typography.subHeadlineBold)
    }
}

private val iconTextSpacing = 8.dp

@ThemePreviews
@Composable
private fun Preview_PlayDurationButton_Short() {
    DesignKitTheme {
        PlayDurationButton(
            duration = Duration.ofSeconds(10),
            onClick = {}
        )
    }
}

@ThemePreviews
@Composable
private fun Preview_PlayDurationButton_Long() {
    DesignKitTheme {
        // 112 seconds is one minute and 52 seconds, which tests a duration over a minute. The
        // padding here goes through to SmallButton's modifier.
        PlayDurationButton(
            modifier = Modifier.padding(16.dp),
            duration = Duration.ofSeconds(112),
            onClick = {}
        )
    }
}
