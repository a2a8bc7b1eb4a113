/*
 * Draws an action button in one of three looks, chosen from two flags: text beside a plus icon,
 * plain text, or a loading spinner. The icon look is delegated to the design system's
 * TextWithIconButton. The other two share one Material3 Button with 6 dp corners that fills the
 * available width. All three get the same padding, colors, height and click action, and three
 * previews render each look through one helper.
 */
package co.prisator.monetization_ui.core

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.MPColor
import co.prisator.designsystem.MPTextStyle
import co.prisator.designsystem.widgets.TextWithIconButton
import co.prisator.monetization_ui.R

@Composable
fun MonetizationButton(
    text: String,
    style: TextStyle,
    colors: ButtonColors,
    height: Dp,
    withIcon: Boolean,
    showLoadingState: Boolean,
    modifier: Modifier = Modifier,
    action: () -> Unit
) {
    // Zero vertical padding leaves the whole fixed height to the content, and both branches
    // receive this same value.
    val paddingValues = PaddingValues(
        horizontal = 24.dp,
        vertical = 0.dp
    )

    // Loading takes priority over the icon. With withIcon = true and showLoadingState = true, this
    // check fails and the plain button shows a spinner with no icon.
    if (withIcon && !showLoadingState) {
        TextWithIconButton(
            text = text,
            imageRes = R.drawable.plus_icon_centered,
            style = style,
            colors = colors,
            cornerRadius = 6.dp,
            height = height,
            contentPadding = paddingValues,
            modifier = modifier,
            action = action
        )
    } else {
        Button(
            onClick = action,
            modifier = modifier
                .height(height = height)
                .fillMaxWidth(),
            shape = RoundedCornerShape(size = 6.dp),
            colors = colors,
            contentPadding = paddingValues
        ) {
            // Exactly one child is drawn: the spinner replaces the label rather than overlaying
            // it.
            when (showLoadingState) {
                // The spinner is half the button height, so a 40 dp button gets a 20 dp spinner.
                true -> CircularProgressIndicator(
                    modifier = Modifier
                        .progressSemantics()
                        .size(size = height / 2),
                    color = MPColor.walter
                )
                // The explicit MPColor.walter takes precedence over the contentColor carried in
                // colors, so the label color does not follow that setting.
                false -> Text(
                    text = text,
                    color = MPColor.walter,
                    style = style
                )
            }
        }
    }
}

/**
 * Fixes text, style, colors and a 40 dp height so the previews differ only in the two flags.
 */
@Composable
private fun BuildPreview(
    withIcon: Boolean,
    showLoadingState: Boolean
) {
    MonetizationButton(
        text = "Jordan was here",
        style = MPTextStyle.medium14,
        colors = ButtonDefaults.buttonColors(
            containerColor = MPColor.pumpkinPlus,
            contentColor = Color.White
        ),
        height = 40.dp,
        withIcon = withIcon,
        showLoadingState = showLoadingState,
        action = {}
    )
}

@Preview(name = "With Icon")
@Composable
private fun WithIconPreview() {
    BuildPreview(
        withIcon = true,
        showLoadingState = false
    )
}

@Preview(name = "With Icon")
@Composable
private fun NoIconPreview() {
    BuildPreview(
        withIcon = false,
        showLoadingState = false
    )
}

/**
 * Shows the spinner branch, since showLoadingState is true.
 */
@Preview(name = "With Icon")
@Composable
private fun LoadingStatePreview() {
    BuildPreview(
        withIcon = false,
        showLoadingState = true
    )
}
