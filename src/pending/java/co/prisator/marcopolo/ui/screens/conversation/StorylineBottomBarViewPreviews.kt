/*
 * Provides the threads button content for the storyline bottom bar and a design-time preview of
 * that bar. The content pairs a 24dp threads icon with a bold sub-headline label. Both are
 * coloured with the dark-theme primary text colour.
 */
package co.prisator.marcopolo.ui.screens.conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.text.DesignKitText
import co.prisator.marcopolo.R

/**
 * Declared on RowScope, so callers place it inside a row. The inner Row handles its own 8dp
 * spacing and vertical centring.
 */
@Composable
fun RowScope.StorylineThreadButtonContent() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The accessibility description comes from a separate string resource from the visible
        // label.
        Icon(
            painter = painterResource(id = R.drawable.ic_threads),
            contentDescription = stringResource(id = R.string.thread_view_accessibility),
            modifier = Modifier.size(24.dp),
            tint = DarkTheme.primaryText,
        )
        // Style and colour are passed as lambdas, not values; subHeadlineBold is read inside the
        // style lambda.
        DesignKitText(
            text = stringResource(id = R.string.thread_view),
            style = { subHeadlineBold },
            color = { DarkTheme.primaryText },
        )
    }
}

@Preview
@Composable
fun StorylineBottomBarPreview() {
    // The follow-toggle callback is a no-op, since the preview only renders the bar.
    StorylineBottomBar(
        onFollowToggleClick = { },
    )
}
