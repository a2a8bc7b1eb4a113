/*
 * Draws a centered row of two small tertiary buttons for a transcript: one toggles its watched
 * state and one shares it. The first button's icon and label both switch on isWatched. Clicks go
 * straight to the caller's lambdas, so the caller owns the watched flag and must pass the updated
 * value back in to flip the button.
 */
package co.prisator.aiActivityCenter.ui.transcriptdetails.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.aiActivityCenter.R
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.buttons.SmallButton
import co.prisator.designsystem.buttons.tertiaryButtonColors
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText

@Composable
fun TranscriptActionBar(
    isWatched: Boolean,
    onMarkWatchedClick: () -> Unit,
    onShareClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // spacedBy with CenterHorizontally puts a 16dp gap between the buttons and centers the pair
    // when the row is wider than they are.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(
            16.dp,
            Alignment.CenterHorizontally
        ),
        modifier = modifier
    ) {
        // When isWatched is true, the button offers the unwatched action; when it is false, it
        // offers the watched action. The icon's contentDescription is null because the text beside
        // it already labels the button.
        SmallButton(
            colors = tertiaryButtonColors(),
            onClick = onMarkWatchedClick,
            content = {
                Icon(
                    painter = painterResource(if(isWatched) R.drawable.ic_unmark_watched else R.drawable.ic_mark_as_watched),
                    contentDescription = null,
                    tint = DesignKitTheme.colorScheme.primaryText,
                )
                Spacer(Modifier.width(8.dp))
                DesignKitText(
                    text = stringResource(if(isWatched) R.string.transcript_mark_as_unwatched else R.string.transcript_mark_as_watched),
                    style = {
                        subHeadlineBold
                    },
                    color = {
                        primaryText
                    })
            })

        // Uses the same colors, icon tint, 8dp spacer and text style as the watched button, so the
        // two buttons look alike. Its label comes from a common string rather than a transcript
        // one.
        SmallButton(
            colors = tertiaryButtonColors(),
            onClick = onShareClick,
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_share_agent_activity),
                    contentDescription = null,
                    tint = DesignKitTheme.colorScheme.primaryText,
                )
                Spacer(Modifier.width(8.dp))
                DesignKitText(
                    text = stringResource(R.string.common_share),
                    style = {
                        subHeadlineBold
                    },
                    color = {
                        primaryText
                    })
            })
    }
}

@ThemePreviews
@Composable
private fun Preview_TranscriptActionBar() = DesignKitTheme() {
    // Shows only the unwatched state, with no-op callbacks, so tapping does nothing in the
    // preview.
    TranscriptActionBar(
        isWatched = false,
        onMarkWatchedClick = {},
        onShareClick = {}
    )
}
