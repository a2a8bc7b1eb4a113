/*
 * Draws a round "Edit" button: a 56dp circle centred inside an outer box that takes the caller's
 * modifier, with the themed button colour over white and a centred label. Tapping the circle calls
 * onClick. A preview shows it inside the design theme with its default no-op click.
 */
package co.prisator.marcopolo.ui.screens.home.conversationsList.favorites.ui.reskin

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.Shape
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.tertiaryButton
import co.prisator.designsystem.text.DesignKitText

@Composable
fun HomeScreenEditFavoritesCellV2Reskin(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The caller's modifier sizes and pads this outer box only, so the circle stays 56dp and
    // centred in whatever space the caller gives it.
    Box(
        modifier = modifier,
    ) {
        Box(
            modifier = Modifier
                .clip(Shape.circleShape)
                .background(Color.White)
                .background(DesignKitTheme.colorScheme.tertiaryButton)
                .size(56.dp)
                .align(Alignment.Center)
                .clickable { onClick() },
        ) {
            DesignKitText(
                text = "Edit",
                modifier = Modifier.align(Alignment.Center),
                style = { subHeadlineBold },
                color = { primaryText },
            )
        }
    }
}

@Preview
@Composable
fun HomeScreenEditFavoritesCellV2ReskinComposable_Preview() {
    DesignKitTheme {
        HomeScreenEditFavoritesCellV2Reskin()
    }
}
