/*
 * Bundles one button's enabled state, look, interaction source, click handler and row-scoped
 * content into a single value, with Material 3 or design-system defaults for all but the click
 * handler and content.
 */
package co.prisator.designsystem.dialogs

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ButtonElevation
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import co.prisator.designsystem.buttons.borderlessBlueColors

/**
 * onClick and content have no defaults, so every instance must supply them; colors is kept as a
 * composable lambda, so it is resolved only when composition invokes it; data-class equality
 * compares lambdas by reference.
 */
data class VerticalButton(
    val enabled: Boolean = true,
    val shape: Shape = RoundedCornerShape(0.dp),
    val colors: @Composable () -> ButtonColors = {
        borderlessBlueColors()
    },
    val elevation: ButtonElevation? = null,
    val border: BorderStroke? = null,
    val contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    val interactionSource: MutableInteractionSource? = null,
    val onClick: () -> Unit,
    val content: @Composable RowScope.() -> Unit,
)
