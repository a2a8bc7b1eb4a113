/*
 * Draws a full-width Material 3 button whose content is a drawable icon followed by a text label.
 * Both the icon and the label take the content color that Button derives from the given colors, so
 * they switch together between enabled and disabled colors. The caller sets the text style, corner
 * radius and fixed height.
 */
package co.prisator.designsystem.widgets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.R

@Composable
fun TextWithIconButton(
    text: String,
    @DrawableRes imageRes: Int,
    style: TextStyle,
    colors: ButtonColors,
    cornerRadius: Dp,
    height: Dp,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    modifier: Modifier = Modifier,
    action: () -> Unit,
) {
    // The caller's modifier comes first, so any size it sets constrains the fillMaxWidth and
    // height added after it.
    Button(
        onClick = action,
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        shape = RoundedCornerShape(cornerRadius),
        colors = colors,
        contentPadding = contentPadding,
    ) {
        // The tint replaces the drawable's own colors with the button's content color. The null
        // description leaves the icon out of accessibility, so the label alone describes the
        // button.
        Image(
            painter = painterResource(imageRes),
            contentDescription = null,
            colorFilter = ColorFilter.tint(LocalContentColor.current),
        )
        // The 12.dp start padding is the only gap between the icon and the label.
        Text(
            text = text,
            modifier = Modifier.padding(start = 12.dp),
            color = LocalContentColor.current,
            textAlign = TextAlign.Center,
            style = style,
        )
    }
}

/**
 * A preview only, with a fixed label, a design-system icon and a no-op action.
 */
@Composable
@Preview(name = "Text With Icon Button")
private fun TextWithIconButtonPreview() {
    val searchIcon = R.drawable.search_icon
    val medium17 = MPTextStyle.medium17
    val colors = ButtonDefaults.buttonColors(
        containerColor = MPColor.summerSky,
        contentColor = Color.White,
    )
    TextWithIconButton(
        text = "Renew my subscription",
        imageRes = searchIcon,
        style = medium17,
        colors = colors,
        cornerRadius = 6.dp,
        height = 40.dp,
        action = { },
    )
}
