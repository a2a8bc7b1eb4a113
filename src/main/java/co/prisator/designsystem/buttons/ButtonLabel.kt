/*
 * A shared row-scoped composable lambda that shows the fixed text "Label" as button content.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal val buttonLabel: @Composable RowScope.() -> Unit = {
  Text("Label")
}
