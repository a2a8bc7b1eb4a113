/*
 * Supplies the design kit's button presets: four content paddings from extra small to large, and
 * composable factories that build Material 3 ButtonColors, IconButtonColors or text-button colors.
 * Most colors are read from colorScheme, so the factories are @Composable and must be called
 * during composition. Disabled containers for the secondary, tertiary and icon tertiary presets
 * share one alpha, so they dim by the same amount.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.DesignKitColor
import co.prisator.designsystem.colorScheme

object DesignKitButtonDefaults {

    /**
     * Alpha applied to a container color to get its disabled variant; 0.5 halves the opacity, so
     * an opaque container becomes half transparent.
     */
    const val DisabledAlpha: Float = 0.5f

    /**
     * Fixed disabled container for primary buttons; unlike the other presets it is not derived
     * from the color scheme.
     */
    private val PrimaryDisabledContainerColor = Color(0x1F7781A6)

    /**
     * Each padding preset is a getter, so every read builds a new PaddingValues; across all four
     * presets horizontal padding exceeds vertical.
     */
    val extraSmallContentPadding: PaddingValues
        get() = PaddingValues(
            horizontal = 8.dp,
            vertical = 5.dp
        )

    val smallContentPadding: PaddingValues
        get() = PaddingValues(
            horizontal = 12.dp,
            vertical = 6.dp
        )

    val mediumContentPadding: PaddingValues
        get() = PaddingValues(
            horizontal = 20.dp,
            vertical = 14.dp
        )

    val largeContentPadding: PaddingValues
        get() = PaddingValues(
            horizontal = 24.dp,
            vertical = 16.dp
        )

    @Composable
    fun primaryButtonColors() = ButtonColors(
        containerColor = colorScheme.brandColors.blue,
        contentColor = colorScheme.brandColors.white,
        disabledContainerColor = PrimaryDisabledContainerColor,
        disabledContentColor = colorScheme.disabledText
    )

    @Composable
    fun secondaryButtonColors(): ButtonColors {
        // Read once so the container and its disabled variant start from the same color; the
        // disabled container is that color at DisabledAlpha.
        val primaryText = colorScheme.primaryText
        return ButtonColors(
            containerColor = primaryText,
            contentColor = colorScheme.inversePrimaryText,
            disabledContainerColor = primaryText.copy(alpha = DisabledAlpha),
            disabledContentColor = colorScheme.disabledText
        )
    }

    /**
     * Default arguments are evaluated in order, so disabledContainerColor is derived from
     * whichever containerColor the caller passes. For example, passing an opaque color gives a
     * disabled container of that color at 0.5 alpha unless it is also overridden.
     */
    @Composable
    fun tertiaryButtonColors(
        containerColor: Color = DesignKitColor.tertiaryButton,
        contentColor: Color = colorScheme.primaryText,
        disabledContainerColor: Color = containerColor.copy(alpha = DisabledAlpha),
        disabledContentColor: Color = colorScheme.disabledText
    ) = ButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor
    )

    /**
     * Uses the same defaults and derivation as tertiaryButtonColors, but builds IconButtonColors
     * for icon buttons.
     */
    @Composable
    fun iconTertiaryButtonColors(
        containerColor: Color = DesignKitColor.tertiaryButton,
        contentColor: Color = colorScheme.primaryText,
        disabledContainerColor: Color = containerColor.copy(alpha = DisabledAlpha),
        disabledContentColor: Color = colorScheme.disabledText
    ) = IconButtonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = disabledContainerColor,
        disabledContentColor = disabledContentColor
    )

    /**
     * Only the content colors are overridden; every other value comes from
     * ButtonDefaults.textButtonColors.
     */
    @Composable
    fun borderlessBlueColors() = ButtonDefaults.textButtonColors(
        contentColor = colorScheme.brandColors.blue,
        disabledContentColor = colorScheme.disabledText
    )

    /**
     * Content follows colorScheme.primaryText, so it tracks the theme rather than a fixed color.
     */
    @Composable
    fun borderlessWhiteColors() = ButtonDefaults.textButtonColors(
        contentColor = colorScheme.primaryText,
        disabledContentColor = colorScheme.disabledText
    )
}
