/*
 * Shows a discovery tooltip for one Pro conversation feature. The composable turns the feature's
 * string and drawable resource ids into text and a painter, then passes them with the tap callback
 * to ProTooltipBalloon inside a column padded 8.dp on each side. The preview stacks the SHARE and
 * LABELS tooltips.
 */
@file:JvmName("ProConversationFeatureDiscoveryTooltipViewKt")

package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.composables.ProTooltipBalloon

/**
 * A null pointerOffset gives the balloon a null arrow offset rather than a computed one.
 */
@Composable
fun ProConversationFeatureDiscoveryTooltipComposable(
    feature: ProTooltipFeature,
    pointerOffset: Dp?,
    onTap: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Subtracting 8.dp matches the column's start padding, so an offset measured from the
        // column's edge lands at the same spot relative to the balloon; for example, 100.dp
        // becomes 92.dp.
        ProTooltipBalloon(
            title = stringResource(feature.title),
            subtitle = stringResource(feature.subtitle),
            imagePainter = painterResource(feature.image),
            arrowOffsetX = pointerOffset?.let { pointerOffset - 8.dp },
            onTap = onTap,
        )
    }
}

@DesignKitPreviews
@Composable
internal fun ProConversationFeatureDiscoveryTooltipComposable_Preview() {
    DesignKitTheme {
        Column {
            ProConversationFeatureDiscoveryTooltipComposable(
                feature = ProTooltipFeature.SHARE,
                pointerOffset = 100.dp,
                onTap = {},
            )
            ProConversationFeatureDiscoveryTooltipComposable(
                feature = ProTooltipFeature.LABELS,
                pointerOffset = 100.dp,
                onTap = {},
            )
        }
    }
}
