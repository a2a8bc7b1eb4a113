/*
 * Holds an empty column-scoped composable lambda that draws nothing.
 */
package co.prisator.designsystem.widgets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal val newColumnEmptyContent: @Composable ColumnScope.() -> Unit = {
}
