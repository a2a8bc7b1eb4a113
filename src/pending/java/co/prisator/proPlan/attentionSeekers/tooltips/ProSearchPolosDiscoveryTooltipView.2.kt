package co.prisator.proPlan.attentionSeekers.tooltips

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape
import co.prisator.designsystem.getBackgroundLight
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.proPlan.R

@Composable
fun ProSearchPolosDiscoveryTooltipComposable(
    modifier: Modifier = Modifier,
) {
    // The tooltip inverts the theme: the primary text colour fills the background, and the light
    // background colour is used for the icon tint and text. The caller's modifier comes first, so
    // its size and offsets enclose this background.
    Column(
        modifier = modifier
            .background(
                color = DesignKitTheme.colorScheme.getPrimaryText(),
                shape = Shape.small,
            )
            .padding(top = 22.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(start = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_pro),
                contentDescription = "",
                modifier = Modifier.size(width = 40.dp, height = 20.dp),
                colorFilter = ColorFilter.tint(
                    color = DesignKitTheme.colorScheme.getBackgroundLight(),
                ),
            )
            Spacer(Modifier.width(6.dp))
            // Not tinted, so the stars keep their drawable's own colours.
            Image(
                painter = painterResource(id = R.drawable.ic_stars),
                contentDescription = "",
                modifier = Modifier.size(22.dp),
            )
        }

        Spacer(Modifier.height(6.dp))
        DesignKitText(
            text = "Search Polos by keyword",
            modifier = Modifier.padding(start = 24.dp),
            style = { MPTextStyle.W400_S21_H25 },
            color = { getBackgroundLight() },
        )

        Spacer(Modifier.height(6.dp))
        // Inset 16dp where the row and text use 24dp, so the illustration starts 8dp further left.
        // Only the top is padded, so the image runs to the bottom edge.
        Image(
            painter = painterResource(id = R.drawable.img_search_transcripts_tooltip),
            contentDescription = "",
            modifier = Modifier.padding(start = 16.dp),
        )
    }
}

@DesignKitPreviews
@Composable
fun ProSearchPolosDiscoveryTooltipComposable_Preview() {
    // The colours come from DesignKitTheme.colorScheme, so the preview needs this wrapper.
    DesignKitTheme {
        ProSearchPolosDiscoveryTooltipComposable()
    }
}
