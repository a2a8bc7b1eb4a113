/*
 * Draws a tooltip balloon: a rounded, shadowed row holding caller content and an optional trailing
 * icon, with a tinted pointer image above or below it. TooltipBalloonRow stacks the pointer and
 * balloon in a Column and records the balloon's measured pixel size in state after layout.
 * VerticalPointer reads that size to match the balloon's width and positions the pointer
 * horizontally by splitting the remaining space between two weighted spacers. Until the first
 * layout pass reports a size, no pointer is drawn.
 */
package co.prisator.designsystem.tooltip

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.R
import co.prisator.designsystem.Shape
import co.prisator.designsystem.extensions.pxToDp

@Composable
fun TooltipBalloonRow(
    modifier: Modifier = Modifier,
    contentColor: Color = DesignKitTheme.colorScheme.primary,
    containerColor: Color = MPColor.summerSky,
    pointerWeight: Float = 0.1f,
    pointerDirection: PointerDirection = PointerDirection.Down,
    trailingIcon: (@Composable RowScope.(Modifier) -> Unit)? = { CloseButton(it) },
    content: @Composable RowScope.() -> Unit,
) {
    val shadowSize = 2.dp

    // Null until the balloon is first positioned, so the pointer appears only from the following
    // composition onward.
    var contentSize by remember { mutableStateOf<IntSize?>(null) }
    ProvideTextStyle(DesignKitTheme.typography.callout) {
        CompositionLocalProvider(
            LocalContentColor provides contentColor,
        ) {
            Column {
                if (pointerDirection is PointerDirection.Up) {
                    VerticalPointer(
                        direction = pointerDirection,
                        pointerWeight = pointerWeight,
                        size = contentSize,
                        offset = DpOffset(0.dp, shadowSize),
                        color = containerColor,
                    )
                }

                BoxInternal(
                    modifier = modifier
                        .onGloballyPositioned {
                            contentSize = it.size
                        },
                    shadowSize = shadowSize,
                    containerColor = containerColor,
                    trailingIcon = trailingIcon,
                    content = content,
                )

                if (pointerDirection is PointerDirection.Down) {
                    VerticalPointer(
                        direction = pointerDirection,
                        pointerWeight = pointerWeight,
                        size = contentSize,
                        offset = DpOffset(0.dp, -shadowSize),
                        color = containerColor,
                    )
                }
            }
        }
    }
}

@Composable
internal fun CloseButton(modifier: Modifier) {
    // Centers the 24dp icon inside whatever size the caller passes, which is 36dp when used as the
    // default trailing icon.
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Image(
            painter = painterResource(R.drawable.ic_close_circle_light_black),
            contentDescription = stringResource(R.string.content_description_close_button),
            modifier = Modifier.size(24.dp),
        )
    }
}

@Composable
private fun BoxInternal(
    modifier: Modifier,
    shadowSize: Dp,
    containerColor: Color,
    trailingIcon: (@Composable RowScope.(Modifier) -> Unit)?,
    content: @Composable RowScope.() -> Unit,
) {
    val shape = Shape
    Row(
        modifier = modifier
            .shadow(shadowSize, shape.small)
            .clip(shape.small)
            .background(containerColor)
            .padding(vertical = 12.dp)
            .padding(start = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            modifier = Modifier.weight(1f, fill = false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            content()
        }
        if (trailingIcon != null) {
            trailingIcon(Modifier.size(36.dp))
        } else {
            Spacer(Modifier.size(12.dp))
        }
    }
}

@Composable
private fun VerticalPointer(
    direction: VerticalDirection,
    pointerWeight: Float,
    size: IntSize?,
    offset: DpOffset,
    color: Color,
) {
    // Without a measured balloon size, nothing can be placed, so the pointer is skipped.
    size ?: return
    Row(
        modifier = Modifier
            .width(size.width.pxToDp())
            .offset(x = offset.x, y = offset.y)
            .zIndex(3f),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Weights must be positive, so they are kept above zero
        Spacer(Modifier.weight(pointerWeight.coerceAtLeast(1e-7f)))

        Image(
            painter = painterResource(R.drawable.ic_seconds_fux_tooltip_pointer_down),
            contentDescription = "",
            modifier = Modifier.rotate(direction.rotation),
            colorFilter = ColorFilter.tint(color),
        )
        // If pointerWeight is 1 or more, this weight would be zero or negative, so it is clamped
        // and the pointer goes to the far right.
        Spacer(Modifier.weight((1 - pointerWeight).coerceAtLeast(1e-7f)))
    }
}

@Preview
@Composable
fun BalloonBox_Preview() {
    DesignKitTheme {}
}
