package co.prisator.proPlan.attentionSeekers.tooltips

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.utils.scaledForScreenSize
import co.prisator.proPlan.R

class ProSearchPolosDiscoveryTooltipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AbstractComposeView(context, attrs) {

    @Composable
    override fun Content() {
        // Content supplies its own DesignKitTheme so the colorScheme reads below resolve wherever
        // this View is placed.
        DesignKitTheme {
            // Same layout as ProFeaturesDiscoveryTooltipComposable: fill before padding, no bottom
            // inset, and the 4dp gap falls only between the two texts.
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
                Text(
                    text = stringResource(id = R.string.pro_search_discovery_tooltip_title),
                    color = DesignKitTheme.colorScheme.backgroundLight,
                    style = scaledForScreenSize(MPTextStyle.w400_S24_H28),
                )
                Text(
                    text = stringResource(id = R.string.pro_search_discovery_tooltip_subtitle),
                    color = DesignKitTheme.colorScheme.backgroundLight,
                    style = scaledForScreenSize(MPTextStyle.w350_S15_H20),
                )
            }
        }
    }
}
