/*
 * Defines the design kit's four sized button composables and the ButtonColors factories they and
 * callers use. LargeButton wraps Material3 TextButton, while MediumButton, SmallButton and
 * ExtraSmallButton wrap Button; each one adds a minimum height, takes its padding from
 * DesignKitButtonDefaults and sets a text style through ProvideTextStyle, so plain Text inside the
 * content lambda picks it up. The colour functions build ButtonColors through
 * ButtonDefaults.buttonColors for filled buttons or textButtonColors for borderless ones, and
 * several are marked deprecated. Theme previews render each size once enabled and once disabled.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.DesignKitTheme
import co.prisator.designsystem.ThemePreviews
import co.prisator.designsystem.blue
import co.prisator.designsystem.isDesignKitDarkMode

/**
 * The disabled container default is a fixed ARGB literal rather than a palette token, so it does
 * not change with the theme.
 */
@Composable
@Deprecated("Use DesignKitButtonDefaults colors")
fun primaryButtonColors(
    containerColor: Color = DesignKitColor.blue,
    contentColor: Color = DesignKitColor.darkModePrimaryText,
    disabledContainerColor: Color = Color(0x1F7781A6),
    disabledContentColor: Color = DesignKitColor.disabledText,
): ButtonColors {
    return ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
    )
}

/**
 * The colors and elevation passed to TextButton set its look, not TextButton's own defaults. With
 * the default primary colours it draws a filled container like the other sizes. A 1.dp minWidth
 * sets no real width floor, so only the 56.dp height floor matters.
 */
@Composable
fun LargeButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = DesignKitButtonDefaults.primaryButtonColors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource? = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = 1.dp, minHeight = 56.dp),
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = DesignKitButtonDefaults.largeContentPadding,
        interactionSource = interactionSource,
    ) {
        // Text in content inherits headline2 through LocalTextStyle unless it passes its own
        // style.
        ProvideTextStyle(value = DesignKitTheme.typography.headline2) {
            content()
        }
    }
}

/**
 * Same parameters and default colours as LargeButton, but it wraps a filled Material3 Button with
 * a 48.dp height floor and the medium padding.
 */
@Composable
fun MediumButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = DesignKitButtonDefaults.primaryButtonColors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource? = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = 1.dp, minHeight = 48.dp),
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = DesignKitButtonDefaults.mediumContentPadding,
        interactionSource = interactionSource,
    ) {
        ProvideTextStyle(value = DesignKitTheme.typography.calloutBold) {
            content()
        }
    }
}

/**
 * Shares calloutBold with MediumButton. It differs only in its 32.dp height floor and its smaller
 * padding.
 */
@Composable
fun SmallButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = DesignKitButtonDefaults.primaryButtonColors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource? = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = 1.dp, minHeight = 32.dp),
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = DesignKitButtonDefaults.smallContentPadding,
        interactionSource = interactionSource,
    ) {
        ProvideTextStyle(value = DesignKitTheme.typography.calloutBold) {
            content()
        }
    }
}

/**
 * The smallest size: a 24.dp height floor, extra-small padding and footnoteBold text.
 */
@Composable
fun ExtraSmallButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = DesignKitButtonDefaults.primaryButtonColors(),
    elevation: ButtonElevation? = ButtonDefaults.buttonElevation(),
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource? = remember { MutableInteractionSource() },
    content: @Composable RowScope.() -> Unit,
) {
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minWidth = 1.dp, minHeight = 24.dp),
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = DesignKitButtonDefaults.extraSmallContentPadding,
        interactionSource = interactionSource,
    ) {
        ProvideTextStyle(value = DesignKitTheme.typography.footnoteBold) {
            content()
        }
    }
}

/**
 * Inverts the primary text colours. In dark mode the container is darkModePrimaryText and the
 * content is lightModePrimaryText; light mode swaps them, so the label always contrasts with its
 * container.
 */
@Composable
@Deprecated("Use DesignKitButtonDefaults colors")
fun secondaryButtonColors(): ButtonColors {
    val containerColor = if (isDesignKitDarkMode()) {
        DesignKitColor.darkModePrimaryText
    } else {
        DesignKitColor.lightModePrimaryText
    }
    return ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = if (isDesignKitDarkMode()) {
            DesignKitColor.lightModePrimaryText
        } else {
            DesignKitColor.darkModePrimaryText
        },
        disabledContainerColor = containerColor.copy(alpha = 0.5f),
        disabledContentColor = DesignKitColor.disabledText,
    )
}

/**
 * Every colour can be overridden. The disabled container default is proBlue at half alpha, so a
 * caller who changes containerColor may also want to change disabledContainerColor.
 */
@Composable
fun proBlueButtonColors(
    containerColor: Color = DesignKitColor.proBlue,
    contentColor: Color = DesignKitColor.white,
    disabledContainerColor: Color = DesignKitColor.proBlue.copy(alpha = 0.5f),
    disabledContentColor: Color = DesignKitColor.disabledText,
): ButtonColors {
    return ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor,
    )
}

@Composable
fun dialogButtonColors(): ButtonColors {
    // Reads blue from DesignKitTheme.colorScheme rather than the fixed DesignKitColor.blue, so
    // dialog buttons follow the active scheme. textButtonColors leaves the container at its
    // default transparent colour.
    return ButtonDefaults.textButtonColors(
        contentColor = DesignKitTheme.colorScheme.blue,
        disabledContentColor = DesignKitColor.disabledText,
    )
}

@Composable
@Deprecated("Use DesignKitButtonDefaults colors")
fun borderlessBlueColors(): ButtonColors {
    // Uses the fixed DesignKitColor.blue, so unlike dialogButtonColors its content colour is the
    // same in every theme.
    return ButtonDefaults.textButtonColors(
        contentColor = DesignKitColor.blue,
        disabledContentColor = DesignKitColor.disabledText,
    )
}

@Composable
@Deprecated("Use DesignKitButtonDefaults colors")
fun tertiaryButtonColors(): ButtonColors {
    // Takes container and content from the theme's tertiary pair. The disabled container is that
    // tertiary colour at half alpha.
    return ButtonDefaults.buttonColors(
        containerColor = DesignKitTheme.colorScheme.tertiary,
        contentColor = DesignKitTheme.colorScheme.onTertiary,
        disabledContainerColor = DesignKitTheme.colorScheme.tertiary.copy(alpha = 0.5f),
        disabledContentColor = DesignKitColor.disabledText,
    )
}

@Composable
@Deprecated("Use DesignKitButtonDefaults colors")
fun borderlessWhiteColors(): ButtonColors {
    // The content is darkModePrimaryText in every mode, so this colour set is only legible on dark
    // backgrounds.
    return ButtonDefaults.textButtonColors(
        contentColor = DesignKitColor.darkModePrimaryText,
        disabledContentColor = DesignKitColor.disabledText,
    )
}

/**
 * Red container with white content, for destructive actions such as logging out.
 */
@Composable
fun redButtonColors(): ButtonColors {
    // Like proBlueButtonColors, the disabled container is the base red at half alpha, but none of
    // these values can be overridden.
    return ButtonDefaults.buttonColors(
        containerColor = DesignKitColor.red,
        contentColor = DesignKitColor.white,
        disabledContainerColor = DesignKitColor.red.copy(alpha = 0.5f),
        disabledContentColor = DesignKitColor.disabledText,
    )
}

/**
 * Each preview stacks an enabled and a disabled instance, so one render shows both the primary
 * colours and the disabled ones.
 */
@ThemePreviews
@Composable
private fun Preview_ExtraSmallButtons() {
    // Wrapping in DesignKitTheme supplies the typography and colour scheme that the buttons read.
    // Without it, DesignKitTheme.typography would resolve to whatever the theme provides by
    // default.
    DesignKitTheme {
        Column {
            ExtraSmallButton(onClick = {}) {
                Text("Extra Small Button")
            }
            ExtraSmallButton(onClick = {}, enabled = false) {
                Text("Extra Small Button")
            }
        }
    }
}

@ThemePreviews
@Composable
private fun Preview_SmallButtons() {
    DesignKitTheme {
        Column {
            SmallButton(onClick = {}) {
                Text("Small Button")
            }
            SmallButton(onClick = {}, enabled = false) {
                Text("Small Button")
            }
        }
    }
}

@ThemePreviews
@Composable
private fun Preview_MediumButtons() {
    DesignKitTheme {
        Column {
            MediumButton(onClick = {}) {
                Text("Medium Button")
            }
            MediumButton(onClick = {}, enabled = false) {
                Text("Medium Button")
            }
        }
    }
}

@ThemePreviews
@Composable
private fun Preview_LargeButtons() {
    DesignKitTheme {
        Column {
            LargeButton(onClick = {}) {
                Text("Large Button")
            }
            LargeButton(onClick = {}, enabled = false) {
                Text("Large Button")
            }
        }
    }
}
