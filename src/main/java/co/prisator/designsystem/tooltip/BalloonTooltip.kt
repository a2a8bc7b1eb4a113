/*
 * Draws a rounded, shadowed tooltip balloon with a close icon over its trailing end and an
 * optional downward pointer beneath it. The text overload styles a Text and hands it to the
 * content overload, which lays out the balloon. That overload records the balloon row's width
 * after layout in remembered state. The recorded width then sizes a second row, where spacers
 * split by weight place the pointer horizontally.
 */
package co.prisator.designsystem.tooltip

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.R
import co.prisator.designsystem.Shape
import co.prisator.designsystem.extensions.pxToDp
import kotlin.ranges.coerceAtLeast

/**
 * Convenience form that fixes only the text color and style; every other argument is forwarded
 * unchanged.
 */
@Composable
fun BalloonTooltip(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = MPColor.walter,
    backgroundColor: Color = MPColor.summerSky,
    weight: Float = 0.1f,
    showPointer: Boolean = true,
    onClick: () -> Unit = { },
) {
    BalloonTooltip(
        modifier = modifier,
        backgroundColor = backgroundColor,
        weight = weight,
        showPointer = showPointer,
        onClick = onClick,
    ) {
        Text(
            text = text,
            color = textColor,
            style = MPTextStyle.w350_S15_H20,
        )
    }
}

/**
 * The weight parameter is the share of free width placed left of the pointer, so the default 0.1
 * puts the pointer near the start.
 */
@Composable
fun BalloonTooltip(
    modifier: Modifier = Modifier,
    backgroundColor: Color = MPColor.summerSky,
    weight: Float = 0.1f,
    showPointer: Boolean = true,
    onClick: () -> Unit = { },
    content: @Composable () -> Unit,
) {
    // Row width in pixels; it is null until the first layout pass, so the pointer is absent on the
    // first frame and appears after the write below causes recomposition.
    val textWidth = remember { mutableStateOf<Int?>(null) }
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The Box stacks the close icon on top of the row rather than adding it as a row child.
        Box(contentAlignment = Alignment.TopStart) {
            Row(
                modifier = modifier
                    .shadow(
                        elevation = 2.dp,
                        shape = Shape.small,
                    )
                    .clip(Shape.small)
                    .background(backgroundColor)
                    .padding(horizontal = 0.dp, vertical = 12.dp)
                    .padding(start = 12.dp)
                    .clickable {
                        onClick()
                    }
                    .onGloballyPositioned {
                        // Reports the width at this point in the modifier chain, after the padding
                        // and clickable modifiers.
                        textWidth.value = it.size.width
                    },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                content()
                // Empty slot matching the 36dp icon box so the content never runs underneath the
                // close icon.
                Box(
                    modifier = Modifier.size(36.dp),
                )
            }
            // CenterEnd in a Box sized by the row centers the icon vertically over the reserved
            // slot.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .align(Alignment.CenterEnd),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_close_circle_light_black),
                    contentDescription = stringResource(R.string.content_description_close_button),
                    modifier = Modifier.size(24.dp),
                )
            }
        }
        // The null check is what the non-null assertion on the next line depends on.
        if (showPointer && textWidth.value != null) {
            Row(
                modifier = Modifier.width(textWidth.value!!.pxToDp()),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Modifier.weight rejects zero, so both weights are clamped to a tiny positive
                // value. For example, with weight 0.1, the left spacer gets 10% and the right 90%
                // of the width left after the pointer image. With weight 0 or 1, one spacer
                // collapses to almost nothing, so the pointer sits at that edge.
                Spacer(modifier = Modifier.weight(weight.coerceAtLeast(0.0000001f)))
                Image(
                    painter = painterResource(R.drawable.ic_seconds_fux_tooltip_pointer_down),
                    contentDescription = null,
                )
                // With weight above 1, this side is clamped to almost nothing, so the pointer is
                // pushed to the end.
                Spacer(modifier = Modifier.weight((1 - weight).coerceAtLeast(0.0000001f)))
            }
        }
    }
}

/**
 * Shows the default, weighted, pointerless, width-filled and custom-content variants on a
 * contrasting background.
 */
@Composable
@Preview
fun BalloonTooltip_Preview() {
    Column(
        modifier = Modifier
            .background(MPColor.flamenco)
            .defaultMinSize(minWidth = 300.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BalloonTooltip(text = "With bottom pointer")
        Spacer(modifier = Modifier.height(16.dp))
        Row(verticalAlignment = Alignment.Top) {
            BalloonTooltip(text = "With weight", weight = 0.5f)
            Spacer(modifier = Modifier.width(16.dp))
            BalloonTooltip(text = "No pointer", showPointer = false)
        }
        Spacer(modifier = Modifier.height(16.dp))
        BalloonTooltip(text = "Small text", modifier = Modifier.fillMaxWidth())
        Spacer(modifier = Modifier.height(16.dp))
        BalloonTooltip(
            modifier = Modifier.fillMaxWidth(0.8f),
            content = {
                Text(
                    text = "Great place for a rich text.",
                )
            },
        )
    }
}
