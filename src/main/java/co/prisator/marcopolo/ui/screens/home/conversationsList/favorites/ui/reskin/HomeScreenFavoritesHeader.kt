/*
 * Draws one row with the favorites title on the left and a tappable sort label on the right. Its
 * only interaction is a tap on that label, which is passed to the caller's onSortClicked. The
 * preview shows the row inside the design theme.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui.reskin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.blue
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.marcopolo.R

@Composable
fun HomeScreenFavoritesHeader(
    modifier: Modifier = Modifier,
    onSortClicked: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        DesignKitText(
            text = stringResource(R.string.favorites),
            style = { callout },
            color = { primaryText }
        )
        // The weighted spacer takes all leftover width, so the sort label stays flush right
        // whatever the title's length; without it the two labels would sit side by side at the
        // start.
        Spacer(Modifier.weight(1f))
        // Only this label handles taps, and its tap area is just the text's own bounds.
        DesignKitText(
            text = stringResource(R.string.home_conversation_header_sort),
            modifier = Modifier.clickable(
                onClick = { onSortClicked() },
            ),
            style = { subHeadline },
            color = { blue }
        )
    }
}

@Preview(
    showBackground = true,
)
@Composable
fun HomeScreenFavoritesHeader_Preview() {
    // The preview uses the default no-op onSortClicked, so tapping does nothing there.
    DesignKitTheme(
        content = {
            HomeScreenFavoritesHeader()
        },
    )
}
