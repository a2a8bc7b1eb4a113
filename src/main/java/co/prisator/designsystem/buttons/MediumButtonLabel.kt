/*
 * Text-only button content: the word "Label" in a Row scope, with no icon.
 */
package co.prisator.designsystem.buttons

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.MediumButtonLabel() {
    Text("Label")
}
