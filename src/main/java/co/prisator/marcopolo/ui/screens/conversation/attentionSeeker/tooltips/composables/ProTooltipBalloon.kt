/*
 * Draws a tappable promotional tooltip: a rounded card filled with the primaryText color and
 * outlined in backgroundLight, holding an icon header row, a title, a subtitle and a
 * caller-supplied image, optionally followed by a downward arrow. ProTooltipBalloon insets
 * everything by a shared margin, places CardContent, then adds Pointer only when arrowOffsetX is
 * non-null. The arrow is two stacked, differently tinted copies of one drawable, so its outline
 * matches the card's border. Taps anywhere inside the padded column, including the close icon,
 * reach onTap.
 */
package co.prisator.marcopolo.ui.screens.conversation.attentionSeeker.tooltips.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.Shape
import co.prisator.designsystem.backgroundLight
import co.prisator.designsystem.primaryText
import co.prisator.designsystem.text.DesignKitText
import co.prisator.marcopolo.R

import kotlin.ranges.coerceAtLeast

@Composable
fun ProTooltipBalloon(
    title: String,
    subtitle: String,
    imagePainter: Painter,
    arrowOffsetX: Dp?,
    onTap: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Used both as the horizontal padding and as the correction applied to the arrow offset, so
    // the two stay in step if it changes.
    val margin = 8.dp
    Column(
        modifier = modifier
            .padding(horizontal = margin)
            .clickable { onTap.invoke() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CardContent(title, subtitle, imagePainter)
        // arrowOffsetX is measured from the balloon's outer start edge, while the column's
        // children start one margin further in. For example, 200dp becomes 192dp here, and Pointer
        // then starts the arrow at 192 - 11 = 181dp. A null offset draws no arrow.
        arrowOffsetX?.let { Pointer(arrowOffsetX - margin) }
    }
}

@Composable
private fun Pointer(
    arrowOffsetX: Dp,
    arrowWidth: Dp = 22.dp
) {
    // Center the arrow on arrowOffsetX, but keep it at least 10dp from the start edge
    val arrowStartX = arrowOffsetX - arrowWidth / 2
    // The clamp keeps a small offset from pushing the arrow past the card's rounded corner. For
    // example, 15dp gives 15 - 8 - 11 = -4dp, which is raised to 10dp. The -1dp y shift makes the
    // arrow overlap the card's 1dp bottom border.
    Box(
        modifier = Modifier
            .offset(x = arrowStartX.coerceAtLeast(10.dp), y = (-1).dp),
        contentAlignment = Alignment.Center
    ) {
        // This full-width copy is tinted in the card's border color and shows only as a rim around
        // the inner copy.
        Image(
            painterResource(R.drawable.sticky_pointer_down),
            contentDescription = "",
            modifier = Modifier.width(arrowWidth),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(
                DesignKitTheme.colorScheme.backgroundLight
            )
        )
        // This copy is 2dp narrower and raised 2dp, and it is tinted in the card's fill color. Box
        // centers both copies, so about 1dp of the outer copy stays visible on each slanted edge,
        // like the card's border.
        Image(
            painterResource(R.drawable.sticky_pointer_down),
            contentDescription = "",
            modifier = Modifier
                .width(arrowWidth - 2.dp)
                .offset(y = (-2).dp),
            contentScale = ContentScale.FillBounds,
            colorFilter = ColorFilter.tint(
                DesignKitTheme.colorScheme.primaryText
            )
        )
    }
}

@Composable
private fun CardContent(
    title: String,
    subtitle: String,
    imagePainter: Painter
) {
    // background and border share Shape.small, so the outline follows the same corners. Because
    // padding comes after border, the content sits 16dp inside the outline.
    Column(
        modifier = Modifier
            .background(
                DesignKitTheme.colorScheme.primaryText, Shape.small
            )
            .border(
                1.dp, DesignKitTheme.colorScheme.backgroundLight, Shape.small
            )
            .padding(16.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The stars icon is drawn upside down through the 180° rotation.
            Image(
                painterResource(R.drawable.ic_stars),
                contentDescription = stringResource(
                    id = R.string.content_description_stars_icon
                ),
                modifier = Modifier
                    .size(22.dp)
                    .rotate(180f),
                colorFilter = ColorFilter.tint(
                    DesignKitTheme.colorScheme.backgroundLight
                )
            )
            Spacer(modifier = Modifier.width(6.dp))
            Image(
                painterResource(R.drawable.ic_pro),
                contentDescription = stringResource(
                    id = R.string.content_description_pro_icon
                ),
                modifier = Modifier.size(40.dp, 20.dp),
                colorFilter = ColorFilter.tint(
                    DesignKitTheme.colorScheme.backgroundLight
                )
            )
            Spacer(modifier = Modifier.width(8.dp))
            DesignKitText(
                text = stringResource(R.string.features),
                style = { MPTextStyle.w350_S13_H20 },
                color = { backgroundLight }
            )
            // The weighted spacer takes all leftover width, which pushes the close icon to the far
            // end of the row.
            Spacer(modifier = Modifier.weight(1f))
            // This image has no click handler of its own. A tap on it falls through to the
            // balloon's clickable and calls onTap.
            Image(
                painterResource(R.drawable.ic_close_circle_light_black),
                contentDescription = stringResource(
                    id = R.string.content_description_close_button
                )
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        DesignKitText(
            text = title,
            modifier = Modifier.padding(bottom = 6.dp),
            style = { MPTextStyle.w400_S21_H25 },
            color = { backgroundLight },
        )
        DesignKitText(
            text = subtitle,
            style = { MPTextStyle.w350_S15_H20 },
            color = { backgroundLight }
        )
        // The caller's painter is drawn with Image's default sizing and scaling, below the
        // subtitle.
        Image(
            imagePainter,
            contentDescription = stringResource(
                id = R.string.content_description_long_press_image
            ),
        )
    }
}

@DesignKitPreviews
@Composable
fun ProTooltipBalloon_Preview() {
    DesignKitTheme {
        ProTooltipBalloon(
            title = "View Message History",
            subtitle = "Follow your conversation with as many videos as you can stand.",
            imagePainter = when (isSystemInDarkTheme()) {
                true -> painterResource(R.drawable.ic_pro_tooltip_view_message_history_image_800)
                false -> painterResource(R.drawable.ic_pro_tooltip_view_message_history_image)
            },
            onTap = {},
            arrowOffsetX = 200.dp
        )
    }
}
