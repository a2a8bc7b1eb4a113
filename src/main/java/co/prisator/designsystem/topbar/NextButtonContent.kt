/*
 * Supplies fixed Back and Next text as box-scoped composable slots for the leading and trailing
 * actions of ProgressTopBarV2.
 */
package co.prisator.designsystem.topbar

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val progressTopBarV2BackContent: @Composable BoxScope.() -> Unit = {
    Text("Back")
}

val progressTopBarV2NextContent: @Composable BoxScope.() -> Unit = {
    Text("Next")
}
