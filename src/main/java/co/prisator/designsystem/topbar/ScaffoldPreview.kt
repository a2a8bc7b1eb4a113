/*
 * Puts the ProgressTopBarV2 preview into a Material 3 Scaffold's top bar slot, with an empty body
 * that ignores the PaddingValues the Scaffold passes in.
 */
package co.prisator.designsystem.topbar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable

val progressTopBarV2ScaffoldContent: @Composable (PaddingValues) -> Unit = {
}

val progressTopBarV2Scaffold = @Composable {
    Scaffold(
        topBar = progressTopBarV2Preview,
        content = progressTopBarV2ScaffoldContent,
    )
}
