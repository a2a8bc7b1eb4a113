/*
 * Holds the colors that the checkbox composables use for their tints.
 */
package co.prisator.designsystem.buttons

import androidx.compose.ui.graphics.Color

public data class CheckBoxOptionColors(
    val checkedBackgroundColor: Color,
    val uncheckedBackgroundColor: Color,
    val checkColor: Color
)
