/*
 * Two overloads forward their arguments to Material 3 Text and differ only in text type and
 * default color. Callers pass style and color as composable lambdas whose receivers are the
 * theme's typography and color scheme; each overload invokes them during composition and hands the
 * resulting TextStyle and Color to Text.
 */
package co.prisator.designsystem.text

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.DesignKitTypography
import co.prisator.designsystem.primaryText

/**
 * This plain-string variant defaults color to primaryText from the theme color scheme instead of
 * leaving it unset.
 */
@Deprecated("USe text and the new ColorScheme / Typography instead")
@Composable
public fun DesignKitText(
    text: String,
    modifier: Modifier = Modifier,
    style: @Composable DesignKitTypography.() -> TextStyle = { LocalTextStyle.current },
    color: @Composable ColorScheme.() -> Color = { primaryText },
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Integer.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    // The theme is read once so that color and style resolve against the same theme.
    val theme = DesignKitTheme
    Text(
        text = text,
        modifier = modifier,
        color = color.invoke(theme.colorScheme),
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style.invoke(theme.typography),
    )
}

/**
 * The Color.Unspecified default lets Material 3 Text take its color from the style, falling back
 * to the local content color.
 */
@Composable
public fun DesignKitText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: @Composable DesignKitTypography.() -> TextStyle = { LocalTextStyle.current },
    color: @Composable ColorScheme.() -> Color = { Color.Unspecified },
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Integer.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
) {
    val theme = DesignKitTheme
    // The default style lambda ignores its typography receiver and returns LocalTextStyle.current,
    // so the ambient text style applies.
    Text(
        text = text,
        modifier = modifier,
        color = color.invoke(theme.colorScheme),
        textAlign = textAlign,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style.invoke(theme.typography),
    )
}
