/*
 * Pairs a heading text style with a content text style as one stable value.
 */
package co.prisator.monetization_ui.components

import androidx.compose.runtime.Stable
import androidx.compose.ui.text.TextStyle

@Stable
data class UpsellScaffoldTypography(
    val heading: TextStyle,
    val content: TextStyle
)
