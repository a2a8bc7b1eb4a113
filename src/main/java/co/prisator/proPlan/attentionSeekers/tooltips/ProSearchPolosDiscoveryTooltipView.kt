/*
 * Draws a promotional tooltip with Compose in an inverted palette: a rounded card filled with the
 * primaryText color, with its text in backgroundLight. The view class hosts a title-and-subtitle
 * version inside the classic View system and wraps itself in DesignKitTheme. The standalone
 * composable shows a badge row, a title and an illustration, and reads DesignKitTheme.colorScheme
 * from whatever theme the caller provides. The preview shows how to supply that theme.
 */
package co.prisator.proPlan.attentionSeekers.tooltips

import android.content.Context
import android.util.AttributeSet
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
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.getBackgroundLight
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R

class ProSearchPolosDiscoveryTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    @Composable
    override fun Content() {
        // The theme is provided here because a view's composition has no enclosing Compose theme.
        // Without it, the colorScheme lookups below would not resolve to DesignKitTheme values.
        DesignKitTheme {
            // Background comes before padding, so the rounded fill covers the padded area. The two
            // padding calls add 16dp on the left and right and 12dp on top, with none at the
            // bottom.
            Column(
                modifier = Modifier
                    .background(
                        color = DesignKitTheme.colorScheme.primaryText,
                        shape = Shape.small,
                    )
                    .padding(
                        horizontal = 16.dp,
                    )
                    .padding(
                        top = 12.dp,
                    ),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Title and subtitle share the backgroundLight color and differ only in string and
                // text style. The Column's spacedBy puts 4dp between them.
                Text(
                    text = stringResource(id = R.string.pro_search_discovery_tooltip_title),
                    color = DesignKitTheme.colorScheme.backgroundLight,
                    style = MPTextStyle.w400_S24_H28.scaledForScreenSize(),
                )
                Text(
                    text = stringResource(id = R.string.pro_search_discovery_tooltip_subtitle),
                    color = DesignKitTheme.colorScheme.backgroundLight,
                    style = MPTextStyle.w350_S15_H20.scaledForScreenSize(),
                )
            }
        }
    }
}

/**
 * Unlike the view above, this composable does not wrap itself in DesignKitTheme, so it must be
 * called inside one. The caller's modifier is applied first, ahead of the background and the 22dp
 * top padding.
 */
@Composable
fun ProSearchPolosDiscoveryTooltipComposable(
    modifier: Modifier = Modifier,
) {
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
        // The badge row and the title both start 24dp in, while the illustration at the bottom
        // starts 16dp in.
        Row(
            modifier = Modifier.padding(start = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The pro icon is tinted to backgroundLight so it stands out on the dark card. The
            // stars icon has no colorFilter, so it keeps its drawable's own colors.
            Image(
                painter = painterResource(id = R.drawable.ic_pro),
                contentDescription = "",
                modifier = Modifier.size(width = 40.dp, height = 20.dp),
                colorFilter = ColorFilter.tint(
                    color = DesignKitTheme.colorScheme.getBackgroundLight(),
                ),
            )
            Spacer(Modifier.width(6.dp))
            Image(
                painter = painterResource(id = R.drawable.ic_stars),
                contentDescription = "",
                modifier = Modifier.size(22.dp),
            )
        }

        Spacer(Modifier.height(6.dp))
        // Style and color are passed as lambdas rather than values, because DesignKitText takes
        // them in that form.
        DesignKitText(
            text = "Search Polos by keyword",
            modifier = Modifier.padding(start = 24.dp),
            style = { MPTextStyle.w400_S21_H25 },
            color = { getBackgroundLight() },
        )

        Spacer(Modifier.height(6.dp))
        Image(
            painter = painterResource(id = R.drawable.img_search_transcripts_tooltip),
            contentDescription = "",
            modifier = Modifier.padding(start = 16.dp),
        )
    }
}

/**
 * Wraps the composable in the DesignKitTheme it needs, so the preview renders with design kit
 * colors.
 */
@DesignKitPreviews
@Composable
fun ProSearchPolosDiscoveryTooltipComposable_Preview() {
    DesignKitTheme {
        ProSearchPolosDiscoveryTooltipComposable()
    }
}
