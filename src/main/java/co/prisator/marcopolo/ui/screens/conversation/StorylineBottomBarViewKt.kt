/*
 * Draws the storyline bottom bar as a full-width row that centers a single tertiary-styled button.
 * The button holds a thread-view icon and label, and a click calls the supplied callback. The
 * JvmName fixes the generated class name that Java callers use.
 */
@file:JvmName("StorylineBottomBarViewKt")

package co.prisator.marcopolo.ui.screens.conversation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.DesignKitTheme
import co.prisator.marcopolo.R

/**
 * The caller's modifier is applied first, so the full width and 16dp padding below are added on
 * top of it.
 */
@Composable
fun StorylineBottomBar(
    modifier: Modifier = Modifier,
    onThreadViewTap: () -> Unit = {},
) = Row(
    modifier = modifier
        .fillMaxWidth()
        .padding(16.dp),
    horizontalArrangement = Arrangement.Center,
    verticalAlignment = Alignment.CenterVertically,
) {
    Button(
        onClick = onThreadViewTap,
        colors = DarkTheme.tertiaryButtonColors(),
        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 6.dp),
    ) {
        // The icon is decorative, so contentDescription is null and the label text that follows
        // names the action for accessibility.
        Icon(
            modifier = Modifier.size(16.dp),
            painter = painterResource(R.drawable.ic_threadview),
            contentDescription = null,
        )
        // Only end padding is set, which leaves a 6dp gap between the icon and the label.
        Spacer(modifier = Modifier.padding(end = 6.dp))
        Text(
            text = stringResource(R.string.storyline_thread_view),
            style = DesignKitTheme.typography.footnoteBold,
        )
    }
}

/**
 * This is a design-time preview only, and its default no-op callback means clicks do nothing.
 */
@Preview(backgroundColor = 0xFF0C0F1A, showBackground = true)
@Composable
private fun StorylineBottomBarPreview() = DesignKitTheme {
    StorylineBottomBar()
}
