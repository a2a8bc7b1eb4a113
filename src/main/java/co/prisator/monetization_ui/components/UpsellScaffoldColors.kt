/*
 * Bundles a background color and a primary text color into one stable value.
 */
package co.prisator.monetization_ui.components

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

/**
 * Being a data class, two instances with equal colors compare equal.
 */
@Stable
data class UpsellScaffoldColors(
    val backgroundColor: Color,
    val primaryTextColor: Color
)
