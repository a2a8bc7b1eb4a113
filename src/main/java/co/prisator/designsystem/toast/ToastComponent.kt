/*
 * Renders a toast from a ToastState, and draws nothing while that state is not visible. A Text
 * state with an icon and a Loading state share BigToast, a rounded card that puts a slot above
 * optional centered text. A Text state without an icon becomes a single pill-shaped label. Content
 * color and text style are provided once around all of these branches.
 */
package co.prisator.designsystem.toast

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DarkTheme
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.R
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.common.UIText

/**
 * Displays a toast based on [toastState]. Place an instance of this composable where you
 * want the toast to be seen.
 */
@Composable
fun ToastComponent(
    modifier: Modifier = Modifier,
    toastState: ToastState,
) {
    if (toastState.isVisible) {
        // White content color and the bold subheadline style are supplied here so that the Text
        // and Image in every branch below inherit them without setting their own.
        CompositionLocalProvider(
            LocalContentColor provides Color.White,
            LocalTextStyle provides DesignKitTheme.typography.subHeadlineBold
        ) {
            when (toastState) {
                is ToastState.Text -> {
                    // A non-null icon resource selects the larger card layout, with the image
                    // drawn above the message.
                    if (toastState.iconRes != null) {
                        BigToast(
                            modifier = modifier,
                            content = {
                                Image(
                                    painter = painterResource(id = toastState.iconRes),
                                    contentDescription = null
                                )
                            },
                            s = toastState.text.getString()
                        )
                    } else {
                        // With no icon, the text alone forms a pill: RoundedCornerShape(50) rounds
                        // each corner by half of the shorter side, so the ends are fully round.
                        // Clipping comes before background so the fill takes that shape, and
                        // padding comes after background so the padded area is filled too.
                        Text(
                            text = toastState.text.getString(),
                            modifier = modifier
                                .clip(RoundedCornerShape(50))
                                .background(DarkTheme.backgroundLight)
                                .padding(horizontal = 12.dp, vertical = 9.dp)
                        )
                    }
                }
                is ToastState.Loading -> {
                    // Loading reuses the card with a 20dp spinner in the hint color; a null text
                    // leaves only the spinner.
                    BigToast(
                        modifier = modifier,
                        content = {
                            CircularProgressIndicator(
                                color = DarkTheme.textHint,
                                strokeWidth = 1.dp,
                                modifier = Modifier.size(20.dp)
                            )
                        },
                        s = toastState.text?.getString()
                    )
                }
            }
        }
    }
}

/**
 * Stacks the caller's content slot above an optional message inside a card with 16dp corners,
 * centered horizontally.
 */
@Composable
private fun BigToast(modifier: Modifier, content: @Composable ColumnScope.() -> Unit, s: String?) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(16.dp))
            .background(DarkTheme.backgroundLight)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        content()
        // When s is null, only the slot content is drawn, as in the Loading preview without text.
        if (s != null) {
            Text(
                text = s,
                textAlign = TextAlign.Center,
            )
        }
    }
}


/**
 * Stacks the four variants in one Column: plain text, text with icon, and loading without and with
 * text.
 */
@ThemePreviews
@Composable
fun Toast_Preview() {
    DesignKitTheme {
        Column {
            ToastComponent(toastState = ToastState.Text(UIText("Hello world!")))
            ToastComponent(
                toastState = ToastState.Text(
                    UIText("Hello world!"),
                    R.drawable.design_kit_ic_checkmark_circled
                )
            )
            ToastComponent(toastState = ToastState.Loading(text = null))
            ToastComponent(toastState = ToastState.Loading(text = UIText("Test...")))
        }
    }
}
