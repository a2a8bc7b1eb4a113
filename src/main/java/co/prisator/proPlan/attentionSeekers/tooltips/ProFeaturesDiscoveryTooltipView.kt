/*
 * Draws the Pro features discovery tooltip with Compose and makes it usable as an Android View.
 * The view and the preview both wrap the composable in DesignKitTheme, which it needs because its
 * colors come from DesignKitTheme.colorScheme. The card is filled with the primary text color, and
 * its badge, title and subtitle are drawn in the light background color.
 */
package co.prisator.proPlan.attentionSeekers.tooltips

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R

class ProFeaturesDiscoveryTooltipView
/**
 * Generates a Context-only constructor and a Context-plus-AttributeSet constructor, so the view
 * can be built in code or inflated from an XML layout.
 */
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AbstractComposeView(context, attrs) {
    // Supplies the UI that AbstractComposeView composes once the view is attached to a window.
    @Composable
    override fun Content() {
        DesignKitTheme {
            ProFeaturesDiscoveryTooltipComposable()
        }
    }
}

@Composable
fun ProFeaturesDiscoveryTooltipComposable(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so it acts outside the card. The two padding calls
    // combine to 16dp on each side and 12dp at the top, with none at the bottom, which lets the
    // illustration reach the lower edge.
    Column(
        modifier = modifier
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
    ){
        Image(
            painterResource(id = R.drawable.ic_pro),
            contentDescription = "",
            modifier = Modifier.size(40.dp.scaledForScreenSize(), 20.dp.scaledForScreenSize()),
            colorFilter = ColorFilter.tint(color = DesignKitTheme.colorScheme.backgroundLight)
        )
        Text(
            text = stringResource(id = R.string.pro_features_discovery_tooltip_title),
            color = DesignKitTheme.colorScheme.backgroundLight,
            style = MPTextStyle.w400_S24_H28.scaledForScreenSize(),
        )
        Text(
            text = stringResource(id = R.string.pro_features_discovery_tooltip_subtitle),
            color = DesignKitTheme.colorScheme.backgroundLight,
            style = MPTextStyle.w350_S15_H20.scaledForScreenSize(),
        )
        // Unlike the badge and text above, this illustration keeps a fixed 340 by 130 dp size on
        // every screen.
        Image(
            painterResource(id = R.drawable.img_pro_feature_discovery),
            contentDescription = "",
            modifier = Modifier.size(340.dp, 130.dp),
        )
    }
}

@Composable
@DesignKitPreviews
fun ProFeaturesDiscoveryTooltipComposable_Preview() {
    DesignKitTheme {
        ProFeaturesDiscoveryTooltipComposable()
    }
}
