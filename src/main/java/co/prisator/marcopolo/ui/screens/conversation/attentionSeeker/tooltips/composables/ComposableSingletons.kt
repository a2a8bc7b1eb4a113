/*
 * Preview composable for the share tooltip: a ProTooltipBalloon with the pro-features title, the
 * share subtitle and the share image, shown on a blue box with 16 dp vertical padding and aligned
 * top-start. It is stored as a lambda value on an object, so the same composable instance is
 * reused. Its tap handler does nothing.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitColor
import co.prisator.marcopolo.R

object ComposableSingletons {
    internal val sharePoloTooltipPreview: @Composable (() -> Unit) = {
        Box(
            modifier = Modifier
                .background(DesignKitColor.blue)
                .padding(vertical = 16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            ProTooltipBalloon(
                title = stringResource(id = R.string.long_press_for_pro_features),
                subtitle = stringResource(id = R.string.share_polo_to_other_platforms),
                imagePainter = painterResource(id = R.drawable.img_conversation_tooltip_share_polo),
                arrowOffsetX = 30.dp,
                onTap = {}
            )
        }
    }
}
