/*
 * Draws a vertical button with a shaped, filled, clickable icon on top and a centered text label
 * 4dp below it. Only the icon responds to taps, because clickable is on the Icon's modifier and
 * not on the Column. From ButtonColors only containerColor and contentColor are read, for the
 * icon's fill and tint. The label takes its own color and style, which default to DesignKitTheme
 * values.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitPreviews
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.getPrimaryText
import co.prisator.designsystem.Shape as DesignKitShape

/**
 * The caller's modifier goes to the Column, so sizing or padding passed in wraps the icon and
 * label together. It does not affect the tappable area.
 */
@Composable
fun SquaredIconButton(
    iconRes: Int,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    shape: Shape = DesignKitShape.medium,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    colors: ButtonColors = secondaryButtonColors(),
    labelStyle: TextStyle = DesignKitTheme.typography.footnoteBold,
    labelColor: Color = DesignKitTheme.colorScheme.getPrimaryText(),
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The modifier order matters: clip comes first, so the click ripple and the background
        // both stay inside the shape. Padding comes last, so the filled, tappable square grows
        // around the icon. For example, a 24dp icon with the default 12dp padding gives a 48dp
        // square.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = label,
            tint = colors.contentColor,
            modifier = Modifier
                .clip(shape)
                .clickable { onClick() }
                .background(colors.containerColor)
                .padding(contentPadding)
        )
        // This fixed 4dp gap separates the icon's filled area from the label.
        Spacer(modifier = Modifier.height(4.dp))
        // Column centering only places the text block. TextAlign.Center also centers each line
        // when a long label wraps.
        Text(
            text = label,
            color = labelColor,
            style = labelStyle,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
@DesignKitPreviews
fun SquaredIconButton_Preview() {
    DesignKitTheme {
        // The preview passes only the required arguments, so shape, padding, colors and label
        // styling show their theme defaults.
        SquaredIconButton(
            iconRes = R.drawable.comment,
            label = stringResource(R.string.comment_action),
            onClick = {}
        )
    }
}
